/*
 * Tests series views built from recordings: seasons and episodes grouped by their shared refs,
 * reuse of loaded seasons without the server, the next recording taken from a series recording
 * rule, and the order of upcoming scheduled airings. Each test starts a backend and installs an
 * in-memory recording storage on the recording manager, and recordings are written into
 * RecordingManager.INSTANCE's storage through store. Shared ref and program details come from the
 * backend's guide data.
 */
package app.series;


import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesRecording;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.client.connect.core.recording.MemoryRecordingStorage;
import app.core.ContentDataFactory;
import app.media.client.core.common.content.model.SeasonInfo;
import app.tv.client.platform.AppRule;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeriesRecordingsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRule.startBackend();
        AppManager.services.getRecordingManager().setRecordingStorage(new MemoryRecordingStorage());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Every recording belongs to series "s1" and is an "individual" recording; only its ids,
     * status and start vary.
     */
    private static Recording recording(String id, String sharedRefId, String programId, String status, long start) {
        Recording recording = new Recording();
        recording.id = id;
        recording.series_id = "s1";
        recording.shared_ref_id = sharedRefId;
        recording.program_id = programId;
        recording.recording_status = status;
        recording._category = "individual";
        recording.start_time = start;
        return recording;
    }

    private static void store(Recording... recordings) {
        RecordingManager.INSTANCE.getRecordingStorage().saveRecordings(Arrays.asList(recordings), true);
    }

    private static List<String> ids(List<ContentData> items) {
        List<String> ids = new ArrayList<>();
        for (ContentData item : items) ids.add(item.id);
        return ids;
    }

    /** A series' seasons and episodes from the recordings, grouped by their shared refs' seasons. */
    @Test
    public void seasonsFromTheRecordings() {
        // Two recordings, "rec4" and "rec4b", share the ref "r4", and "rec4" is still ongoing.
        store(recording("rec1", "r1", "px1", "completed", 1), recording("rec3", "r3", "px3", "completed", 2),
                recording("rec4", "r4", "px4", "ongoing", 3), recording("rec4b", "r4", "px5", "completed", 4));
        SeriesSeasons seasons = new SeriesSeasons("s1", RecordingManager.INSTANCE, RecordingUtils.INSTANCE);

        List<ContentData> all = seasons.observeSeasons().toBlocking().value().episodes;

        // containsAll checks only that these ids are present; other entries in the list are not
        // ruled out.
        assertTrue(ids(all).containsAll(Arrays.asList("r1", "r3", "r4", "rec1", "rec4b")));
        List<String> listed = new ArrayList<>();
        for (SeasonInfo season : seasons.getSeasons()) listed.add(season.seasonNumber + ":" + season.episodeCount);
        // Season 1 counts one episode and season 2 two, and the default is season "2".
        assertTrue(listed.containsAll(Arrays.asList("1:1", "2:2")));
        assertEquals("2", seasons.getDefaultSeason());
        assertEquals(Arrays.asList("r3", "r4"), ids(seasons.loadSeason("2").toBlocking().value().episodes));

        // Loaded once: later calls read the stored seasons and ask the server for nothing.
        backend.stop();
        assertEquals(Arrays.asList("r1"), ids(seasons.loadSeason("1").toBlocking().value().episodes));
        // The stored full list is read again, so its size matches the earlier one.
        assertEquals(all.size(), seasons.observeSeasons().toBlocking().value().episodes.size());
    }

    /** Without a scheduled recording, the next recording is the next airing a series recording takes. */
    @Test
    public void nextRecordingFallsBackToTheSeriesRecordingsNextAiring() {
        SeriesDetailsDataSource series = new SeriesDetailsDataSource("s1");
        // With no recordings and no rule, the next recording is empty.
        assertTrue(series.loadNextRecording().toList().toBlocking().single().isEmpty());
        SeriesRecording rule = new SeriesRecording();
        rule.id = "sr1";
        rule.series_id = "s1";
        rule.channel_id = "c1";
        // Once a series recording rule on channel "c1" is saved, the next airing it takes, program
        // "p1", is reported.
        RecordingManager.INSTANCE.getRecordingStorage().saveSeriesRecording(rule);
        assertEquals("p1", series.loadNextRecording().toBlocking().single().id);
    }

    /** A shared ref's airings scheduled to record, by start time then channel, each once. */
    @Test
    public void upcomingScheduledAiringsOfASharedRef() {
        // Only "a" and "b", both on "r4", are scheduled; "c" on "r3" is completed.
        store(recording("a", "r4", "p2", "scheduled", 0), recording("b", "r4", "p3", "scheduled", 0),
                recording("c", "r3", "p1", "completed", 0));
        ContentData sharedRef = ContentDataFactory.fromSharedRef(AppManager.services.getGuideApi()
                .getSharedRefDetails(null, MobiRestConnector.CACHE_TIME_DEFAULT, null, "r4,r3").toBlocking().single().shared_refs.get(0));
        ContentData other = ContentDataFactory.fromSharedRef(AppManager.services.getGuideApi()
                .getSharedRefDetails(null, MobiRestConnector.CACHE_TIME_DEFAULT, null, "r3").toBlocking().single().shared_refs.get(0));
        // The asset list gets a copy of its second asset at the front and the other ref's assets
        // at the end, so the result shows duplicates kept once and non-scheduled airings left out.
        List<ContentData> assets = new ArrayList<>(sharedRef.getSharedAssets());
        assets.add(0, sharedRef.getSharedAssets().get(1));
        assets.addAll(other.getSharedAssets());
        sharedRef.sharedAssets = assets;

        List<ContentData> upcoming = new UpcomingProgramSource(sharedRef).loadUpcomingPrograms().toList().toBlocking().single();

        // Only the two scheduled airings remain, each once, ordered "p2" then "p3".
        assertEquals(Arrays.asList("p2", "p3"), ids(upcoming));
    }

    @Test
    public void sameStartTimeIsOrderedByChannel() {
        ProgramData early = program("x", "c2", 100);
        ProgramData sameTimeFirstChannel = program("y", "c1", 100);
        // Both recordings have no shared ref and are matched to the programs by program id.
        store(recording("1", null, "x", "scheduled", 0), recording("2", null, "y", "scheduled", 0));
        ContentData content = new ContentData();
        content.sharedAssets = Arrays.asList(ContentDataFactory.fromProgram(early), ContentDataFactory.fromProgram(sameTimeFirstChannel));

        // Both programs start at 100, so channel "c1" puts "y" before "x" whatever order the
        // assets came in.
        assertEquals(Arrays.asList("y", "x"), ids(new UpcomingProgramSource(content).loadUpcomingPrograms().toList().toBlocking().single()));
    }

    private static ProgramData program(String id, String channelId, long start) {
        ProgramData program = new ProgramData();
        program.id = id;
        program.channel_id = channelId;
        program.start_time = start;
        return program;
    }
}
