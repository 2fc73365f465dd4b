package app.controller.content.detail;

import android.os.Bundle;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.client.connect.core.recording.MemoryRecordingStorage;
import app.client.connect.core.recording.storage.RecordingStorage;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recording details screens of a series and of an episode, as the navigator opens them. */
@RunWith(RobolectricTestRunner.class)
public class DetailsFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    private static Recording recording(String id, String sharedRefId) {
        Recording recording = new Recording();
        recording.id = id;
        recording.series_id = "s1";
        recording.shared_ref_id = sharedRefId;
        recording.program_id = "px-" + id;
        recording.recording_status = "completed";
        recording._category = "individual";
        return recording;
    }

    private RecordingStorage appStorage;

    @Before
    public void recordTwoEpisodes() {
        appStorage = RecordingManager.INSTANCE.getRecordingStorage();
        RecordingManager.INSTANCE.setRecordingStorage(new MemoryRecordingStorage());
        RecordingManager.INSTANCE.getRecordingStorage().saveRecordings(
                Arrays.asList(recording("rec1", "r1"), recording("rec3", "r3")), false);
    }

    @After
    public void restoreTheStorage() {
        RecordingManager.INSTANCE.setRecordingStorage(appStorage);
    }

    private DetailsFragment open(int detailsType) {
        ContentData content = new ContentData();
        content.id = "rec1";
        content.title = "Reefs";
        content.type = ContentData.Type.INDIVIDUAL_RECORDING;
        content.contentType = ContentData.ContentType.EPISODE;
        content.series = new SeriesData();
        content.series.id = "s1";
        Bundle bundle = new Bundle();
        bundle.putBoolean("NavigateToRecordingDetails", true);
        bundle.putInt("RecordingDetailsType", detailsType);
        app.navigator().pushUiFragment(app.navigator().createFragment(content, bundle));
        app.idle();
        DetailsFragment details = (DetailsFragment) app.navigator().uiFragment;
        app.await(() -> details.episodesView != null && details.episodesView.length() > 0 && details.titleView.length() > 0);
        return details;
    }

    /** S4, S7: the series by its id, and its recorded episodes season by season. */
    @Test
    public void seriesScreenShowsTheSeriesAndItsRecordedSeasons() {
        DetailsFragment series = open(1);
        assertEquals(SeriesDetailsFragment.class, series.getClass());
        assertEquals("Ocean Tales", series.titleView.getText().toString());
        assertEquals("Season 2: Ocean Tales: Ice\nSeason 1: Ocean Tales: Reefs", series.episodesView.getText().toString());
    }

    /** S6: the guide's seasons, its episodes merged with the recorded ones, its airings apart, the channels a series recording can take. */
    @Test
    public void seriesScreenMergesTheGuide() {
        DetailsFragment series = open(1);
        app.await(() -> series.guideView.length() > 0);
        String guide = series.guideView.getText().toString();
        assertTrue(guide, guide.startsWith("Season 1 (2), Season 2 (1)\nEpisodes: Ocean Tales: Ice, Ocean Tales: Kelp, Ocean Tales: Reefs"));
        assertTrue(guide, guide.endsWith("\nAirings: Ocean Tales: Storm, Ocean Tales: Storm\nSeries recording: c2, c1"));
    }

    /** S9: the series' next recording and the airings scheduled to record. */
    @Test
    public void seriesScreenShowsItsRecordingFacts() {
        Recording storm = recording("rec-storm", "r4");
        storm.program_id = "p2";
        storm.recording_status = "scheduled";
        storm.name = "Ocean Tales: Storm";
        RecordingManager.INSTANCE.getRecordingStorage().saveRecordings(Arrays.asList(storm), false);
        DetailsFragment series = open(1);
        app.await(() -> series.recordingView.length() > 0);
        assertEquals("Next recording: Ocean Tales: Storm\nScheduled: Ocean Tales: Storm", series.recordingView.getText().toString());
    }

    /** S8: the episode, and the series' episode to resume from the watch history. */
    @Test
    public void episodeScreenResumesTheWatchedEpisode() throws Exception {
        app.signIn("viewer@example.com");
        recordTwoEpisodes();
        RecentsListItem watched = new RecentsListItem();
        watched.ref_id = "r1";
        watched.ref_type = "shared_ref";
        watched.current_stream_position = "100";
        watched.duration = "200";
        assertTrue(AppManager.services.playbackSource().postRecents(Arrays.asList(watched)).toBlocking().value());
        assertEquals("Play: Ocean Tales: Reefs", open(2).episodesView.getText().toString());
    }

    /** S8: the episode, and the series' episode to play. */
    @Test
    public void episodeScreenShowsTheEpisodeToPlay() {
        DetailsFragment episode = open(2);
        assertEquals(EpisodeDetailsFragment.class, episode.getClass());
        assertEquals("Reefs", episode.titleView.getText().toString());
        assertEquals("Play: Ocean Tales: Ice", episode.episodesView.getText().toString());
    }
}
