package com.symerex.client.connect.core.recording

import android.preference.PreferenceManager
import app.client.connect.core.recording.DefaultRecordingLoader
import app.client.connect.core.recording.MemoryRecordingStorage
import app.client.connect.core.recording.RecordingDeleteListener
import app.client.connect.core.recording.SeriesGroup
import app.client.connect.core.recording.api.RecordingApi
import app.core.ContentDataFactory
import app.logging.AppLogger
import backend.Backend
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.log.event.media.RecordingEvent
import com.symerex.client.rest.CoreAPI
import com.symerex.client.rest.data.CancelSeriesResponse
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.Single
import java.lang.reflect.Proxy
import java.util.Collections

/** The rules and error paths of RecordingManager's recording and series actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecordingManagerTest {

    private lateinit var backend: Backend
    private lateinit var manager: RecordingManager
    /**
     * Collects every event the logger publishes from setUp on, for the tests that check which
     * events an action raised.
     */
    private val events = Collections.synchronizedList(mutableListOf<Any>())

    @Before
    fun setUp() {
        backend = Backend().start()
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_config_host", backend.baseUrl()).commit()
        AppManager.init(app)
        manager = AppManager.services.getRecordingManager()
        manager.recordingStorage = MemoryRecordingStorage()
        // Emptied so that only listeners added by this test are told of deletes.
        manager.listeners.clear()
        AppLogger.getInstance().eventPublisher.subscribe { events.add(it) }
    }

    @After
    fun tearDown() {
        // Stops the loader that a test may have resumed, before the backend stops.
        manager.pauseRecordingLoader()
        backend.stop()
    }

    /**
     * Reads the server's list through the API, bypassing the manager's storage.
     */
    private fun serverRecordings() = manager.api.getRecordings(null).toBlocking().value().recordings

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s on the test thread, then asserts, so unlike
        // AppRule.await a condition never met fails the test.
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun deleteTellsTheDeleteListeners() {
        // Loads the server's recordings into storage so that getRecording can find rec-news.
        manager.fetchRecordings().await()
        val deleted = mutableListOf<Recording?>()
        manager.listeners.add(object : RecordingDeleteListener {
            override fun onRecordingDeleted(recording: Recording?) { deleted.add(recording) }
        })
        manager.deleteRecording(ContentDataFactory.fromRecording(manager.getRecording("rec-news")!!)).await()
        assertEquals("rec-news", deleted.single()!!.id)
        assertNull(manager.getRecording("rec-news"))
        // single() also shows that the fetch above published no event.
        assertEquals("Deleted Recording", (events.single() as RecordingEvent).name)
    }

    @Test
    fun seriesOnSeveralChannelsFailsPartlyAndReloadsEpisodes() {
        val group = SeriesGroup("s-garden").apply { channelIds.addAll(listOf("ch1", "ch2", "ch-none")) }
        // get() yields the error the action ended with; ch-none is the channel expected to fail,
        // so the error reports a partial success.
        val error = manager.createSeriesRecording("Garden Days", group).get() as RecordingException
        assertEquals(0, error.errorType)
        assertTrue(error.hasSeriesCreated)
        assertEquals(listOf("ch1", "ch2"), error.successfulChannelIds)
        assertEquals(listOf("ch-none"), error.failedChannelIds)
        assertEquals("Garden Days", error.seriesName)
        // One series recording id per successful channel gives 2.
        assertEquals(2, manager.getSeriesRecordingIds("s-garden").size)
        // Episodes are reloaded in the background after the partial failure, so the test polls for
        // them.
        waitFor { manager.recordingStorage.getScheduledEpisodes("s-garden").map { it.program_id } == listOf("p-ep1", "p-ep2") }
    }

    @Test
    fun seriesOnAllChannelsIsStoredThenCancelledWithItsOngoingEpisodes() {
        manager.createSeriesRecording("Garden Days", SeriesGroup("s-garden").apply { isAcrossAllChannels = true }).await()
        assertTrue(manager.getSeriesGroup("s-garden")!!.isAcrossAllChannels)

        manager.startRecording(manager.fetchProgram("p-ep2").toBlocking().value()!!).await()
        // Marked ongoing on the stored object directly instead of waiting for the recording to
        // start.
        manager.getRecordingForProgram("p-ep2")!!.recording_status = "ongoing"
        manager.cancelSeries("s-garden").await()
        assertNull(manager.getSeriesGroup("s-garden"))
        assertNull(manager.getRecordingForProgram("p-ep2"))
        // Cancelling removed the ongoing episode's recording on the server too, not only in
        // storage.
        assertTrue(serverRecordings().none { it.program_id == "p-ep2" })
    }

    @Test
    fun turningRepeatsOffReloadsScheduledEpisodes() {
        val group = SeriesGroup("s-garden").apply { channelIds.addAll(listOf("ch1", "ch2")); allowRepeatRecording = true }
        manager.createSeriesRecording("Garden Days", group).await()
        // With repeats allowed, no scheduled episodes are stored right after creation.
        assertTrue(manager.recordingStorage.getScheduledEpisodes("s-garden").isEmpty())
        // The same group object is changed and sent back.
        manager.modifySeriesGroup(group.apply { allowRepeatRecording = false }, "update").await()
        waitFor { manager.recordingStorage.getScheduledEpisodes("s-garden").size == 2 }
    }

    @Test
    fun seriesCancelIsSentInBatchesOfTwenty() {
        val real = manager.api
        val sizes = Collections.synchronizedList(mutableListOf<Int>())
        manager.api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RecordingApi::class.java)) { _, method, args ->
            if (method.name != "cancelSeriesRecordings") return@newProxyInstance method.invoke(real, *args.orEmpty())
            // The second argument carries the channel ids joined by commas.
            val channels = (args[1] as String).split(",")
            sizes.add(channels.size)
            Single.just(CancelSeriesResponse().apply {
                cancel_series_channel_info = channels.map { id -> CancelSeriesResponse.ChannelInfo().apply { series_id = "s-garden"; channel_id = id } }
            })
        } as RecordingApi
        // 45 channels split into batches of 20, 20 and 5.
        manager.cancelSeriesOnChannels("s-garden", (1..45).map { "ch$it" }, false).await()
        manager.api = real
        // Sorted because the batches may finish in any order.
        assertEquals(listOf(5, 20, 20), sizes.sorted())
    }

    @Test
    fun syncLookUpAndEnrichRecordings() {
        manager.fetchRecordings(null, true).await()
        val news = manager.getRecording("rec-news")!!
        // The shared id maps back to the single synced recording.
        assertEquals(listOf("rec-news"), manager.getSharedRecordingIds("shared-news"))
        assertEquals("p-news", manager.fetchRecordingContent("p-news").toBlocking().value().program.id)
        // Each recording comes back with its program attached.
        val items = manager.fetchRecordingsWithProgramData(listOf(news)).toList().toBlocking().single()
        assertEquals("Evening News", items.single().program.name)

        // Set locally only, so the series data comes from a lookup by this id.
        news.series_id = "s-garden"
        val episodes = manager.fetchEpisodeRecordingsWithSeriesData(listOf(news)).toList().toBlocking().single()
        assertEquals("s-garden", episodes.single().program.series_id)
        assertEquals("rec-news", manager.fetchIndividualRecording("p-news").toBlocking().value().id)
    }

    @Test(expected = IllegalStateException::class)
    fun pagedQueriesNeedTheDatabaseStorage() {
        // Paged queries throw with the memory storage that setUp installs.
        manager.queryRecordingsByStart("individual", 0)
    }

    @Test
    fun loaderSyncsAndPublishesQuotaType() {
        // Subscribed before the loader starts, so its first quota update is caught.
        val updates = manager.getQuotaChangeUpdates().test()
        manager.loaderEnabled = true
        manager.recordingLoader = DefaultRecordingLoader()
        manager.resumeRecordingLoader()
        waitFor { manager.getRecordingUsage() != null && manager.getRecording("rec-news") != null }
        manager.pauseRecordingLoader()
        // An allotment of 360000 is a positive limit, hence FIXED.
        assertEquals(360000L, manager.getRecordingUsage()!!.time_alloted)
        assertEquals(QuotaType.FIXED, manager.quotaType)
        waitFor { updates.onNextEvents.size == 1 }
    }

    @Test
    fun quotaTypeRulesAndDowngrade() {
        backend.data.getAsJsonObject("client_config").addProperty("unlimited_storage_quota", 999)
        // The reloaded client config supplies 999 as the value that counts as unlimited.
        AppManager.services.getClientConfig().load(AppManager.services.getRestConnector().create(CoreAPI::class.java))
        // 0 and -5 give ZERO, -1 and the configured 999 give UNLIMITED, and 60 gives FIXED.
        val types = listOf(0L, -1L, 999L, 60L, -5L).map { manager.getQuotaType(RecordingUsageSummary().apply { time_alloted = it }) }
        assertEquals(listOf(QuotaType.ZERO, QuotaType.UNLIMITED, QuotaType.UNLIMITED, QuotaType.FIXED, QuotaType.ZERO), types)

        val updates = manager.getQuotaChangeUpdates().test()
        val loader = DefaultRecordingLoader()
        loader.applyUsage(RecordingUsageSummary().apply { time_alloted = 60 })
        loader.applyUsage(RecordingUsageSummary().apply { time_alloted = 60 })
        loader.applyUsage(RecordingUsageSummary().apply { time_alloted = 0 })
        val last = updates.onNextEvents.last()
        // Three calls give two updates, because the repeated 60 publishes nothing.
        assertEquals(2, updates.onNextEvents.size)
        assertTrue(last.changed)
        // Going from 60 to 0 is reported as a downgrade.
        assertEquals(QuotaChangeType.DOWNGRADE, last.changeType)
        assertEquals(QuotaType.ZERO, manager.quotaType)
        // The usage summary stays set even at zero quota.
        assertNotNull(manager.getRecordingUsage())
    }
}
