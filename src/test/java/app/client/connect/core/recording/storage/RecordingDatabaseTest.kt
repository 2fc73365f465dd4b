package app.client.connect.core.recording.storage

import app.client.connect.core.recording.MemoryRecordingStorage
import app.client.util.TimeUtil
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.rest.data.MyObjectBox
import com.symerex.client.rest.data.Recording
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/**
 * K9's paged queries on ObjectBox. objectbox-linux ships x86_64 natives only, so this is skipped
 * on other machines.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingDatabaseTest {

    private fun recording(id: String, category: String, start: Long, recordingStart: Long) = Recording().apply {
        this.id = id
        _category = category
        start_time = start
        recording_start_time = recordingStart
    }

    @Test
    fun upcomingAndRecordedPagesAreFilteredAndOrdered() {
        assumeTrue(System.getProperty("os.arch") in setOf("amd64", "x86_64"))
        val store = MyObjectBox.builder().directory(Files.createTempDirectory("recordings").toFile()).build()
        try {
            val database = RecordingDatabase(store)
            RecordingManager.recordingStorage = database
            val now = TimeUtil.now()
            database.saveRecordings(listOf(
                    recording("later", "individual", now + 100, now + 100),
                    recording("sooner", "individual", now + 50, now + 50),
                    recording("old", "individual", now - 200, now - 200),
                    recording("recent", "individual", now - 20, now - 20),
                    recording("other", "series", now + 10, now + 10)), true)
            database.saveRecording(recording("recent", "individual", now - 20, now - 20))

            assertEquals(listOf("sooner", "later"), RecordingManager.queryRecordingsByStart("individual", 0).loadPage(0, 10).map { it.id })
            val recorded = RecordingManager.queryRecordingsByRecordingStart("individual", 0)
            assertEquals(listOf("recent", "old"), recorded.loadPage(0, 10).map { it.id })
            assertEquals(listOf("old"), recorded.loadPage(1, 1).map { it.id })
            assertEquals(5, database.getRecordings().size)
        } finally {
            store.close()
            RecordingManager.recordingStorage = MemoryRecordingStorage()
        }
    }
}
