/*
 * Tests the recordings screen, reached by clicking the home menu's Recordings row, and the series,
 * episode and movie recording details screens its rows open. Helpers wait for the menu, click rows
 * by their text, read row texts and wait until a given screen type is on top with a view. Some
 * tests first record an airing or a series from an episode's details screen and go back. The tests
 * then check the listed rows, the details text, post-roll and cancel actions, and the
 * RecordingEvent payloads published by AppLogger. The rule's backend data decides which rows and
 * titles appear.
 */
package app.controller.screens.recordings;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.media.RecordingEvent;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.controller.content.ContentDetailsFragment;
import app.controller.content.detail.DetailsFragment;
import app.controller.content.detail.EpisodeDetailsFragment;
import app.controller.content.detail.SeriesDetailsFragment;
import app.controller.ui.BaseUiFragment;
import app.controller.ui.MenuFragment;
import app.core.ContentDataFactory;
import app.core.media.MediaSessionHolder;
import app.core.player.control.PlaybackController;
import app.logging.AppLogger;
import app.playback.PlaybackManager;
import app.tv.client.platform.AppRule;
import e.a.a.a.a.recording.MovieRecordingDetailsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The recordings screen, opened from the home menu, and the recording details screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsScreenTest {
    @Rule
    public AppRule app = new AppRule();

    /** The home menu's Recordings entry, then the screen's row texts once loaded. */
    private List<String> openRecordings() {
        // Clicking needs the menu's rows, so the menu must be on top with its view created.
        app.await(() -> app.navigator().uiFragment instanceof MenuFragment && app.navigator().uiFragment.getView() != null);
        app.click(row("Recordings"));
        // More than two rows means the list has loaded past its section headings.
        app.await(() -> app.navigator().uiFragment instanceof RecordingsScreen && rows().size() > 2);
        return rows();
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        // An empty list while no view exists lets await conditions poll before the screen is
        // created.
        if (app.navigator().uiFragment.getView() == null) return texts;
        ViewGroup rows = app.navigator().uiFragment.getView().findViewById(R.id.menu_rows);
        // Child 0 is skipped, so only the rows after it are read, trimmed.
        for (int i = 1; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString().trim());
        return texts;
    }

    /** The last row of the screen on top with this text. */
    private View row(String text) {
        ViewGroup rows = app.navigator().uiFragment.getView().findViewById(R.id.menu_rows);
        // Searches from the end and stops before index 0, so the last matching row wins and child
        // 0 is never matched; no match throws AssertionError.
        for (int i = rows.getChildCount() - 1; i > 0; i--) {
            View child = rows.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().trim().equals(text)) return child;
        }
        throw new AssertionError("no row " + text);
    }

    private <T extends BaseUiFragment> T open(String text, Class<T> screen) {
        app.click(row(text));
        // Waits for both the screen type and its view, since callers read views right after.
        app.await(() -> screen.isInstance(app.navigator().uiFragment) && app.navigator().uiFragment.getView() != null);
        return screen.cast(app.navigator().uiFragment);
    }

    /** Signs in, opens the episode's details screen, clicks its record row and goes back once it is recorded. */
    private void recordFromTheDetailsScreen(int row, BooleanSupplier recorded) throws Exception {
        // Row 0 of the record options is the airing and row 1 the series, as the tests use them;
        // the supplier decides when the recording counts as made.
        app.signIn("viewer@example.com");
        app.navigator().openContent(ContentDataFactory.fromInventory(vod()));
        app.await(() -> app.navigator().uiFragment instanceof ContentDetailsFragment
                && ((ContentDetailsFragment) app.navigator().uiFragment).content != null);
        app.click(((ViewGroup) app.navigator().uiFragment.getView().findViewById(R.id.details_record_options)).getChildAt(row));
        app.await(recorded);
        // Going back returns to the home menu, where openRecordings starts.
        app.navigator().goBack();
    }

    private void leave(BaseUiFragment screen) {
        app.await(() -> app.navigator().uiFragment != screen);
        assertTrue(app.navigator().uiFragment != screen);
    }

    /** The paged recordings; a series row opens the series, its recorded seasons and its series recording. */
    @Test
    public void listsRecordedThenScheduledAndOpensTheSeriesWhoseRecordingIsModifiedThenCancelled() throws Exception {
        // A CopyOnWriteArrayList lets the test read the size while the subscriber appends;
        // subscribing before recording captures the Scheduled event too.
        List<Object> events = new CopyOnWriteArrayList<>();
        AppLogger.getInstance().eventPublisher.subscribe(events::add);
        // Row 1 records the series, so the wait is for the s1 series group.
        recordFromTheDetailsScreen(1, () -> RecordingManager.INSTANCE.getSeriesGroup("s1") != null);

        assertEquals(Arrays.asList("Recorded", "Ocean Tales", "Ocean Tales: Ice", "Ocean Tales: Reefs", "Evening News",
                "Scheduled", "Harbour Lights"), openRecordings());
        SeriesDetailsFragment series = open("Ocean Tales", SeriesDetailsFragment.class);
        app.await(() -> series.episodesView.length() > 0 && series.titleView.length() > 0);
        assertEquals("Ocean Tales", series.titleView.getText().toString());
        // Recorded seasons are listed newest first: Season 2 above Season 1.
        assertEquals("Season 2: Ocean Tales: Ice\nSeason 1: Ocean Tales: Reefs", series.episodesView.getText().toString());
        // The guide's seasons and episodes merged with the recorded ones, the next recording, the channels.
        app.await(() -> series.guideView.length() > 0 && series.recordingView.length() > 0);
        assertEquals("Season 1 (2), Season 2 (1)\nEpisodes: Ocean Tales: Ice, Ocean Tales: Kelp, Ocean Tales: Reefs\n"
                + "Airings: Ocean Tales: Storm, Ocean Tales: Storm\nSeries recording: c2, c1", series.guideView.getText().toString());
        assertTrue(series.recordingView.getText().toString().startsWith("Next recording: Ocean Tales: Ice"));

        // The series recording's post-roll is changed, then the series recording is cancelled.
        runAction(series, series.postRollButton);
        // Every series recording stored for s1 carries the new post-roll.
        for (SeriesRecording recording : RecordingManager.INSTANCE.getRecordingStorage().getSeriesRecordings("s1")) {
            assertEquals(DetailsFragment.POST_ROLL, recording.post_roll_duration);
        }
        app.click(series.cancelButton);
        leave(series);
        assertNull(RecordingManager.INSTANCE.getSeriesGroup("s1"));
        // The series recording's Scheduled, Updated and Cancelled events describe it.
        app.await(() -> events.size() == 3);
        for (Object event : events) assertEquals(Arrays.asList("srec-1", "yes", "Ocean Tales"),
                Arrays.asList(payload(event).get("recording_id"), payload(event).get("series_recording"), payload(event).get("series_name")));
    }

    /** An airing recorded from its record row shows as scheduled; its episode screen offers the watched episode to resume, extends, then cancels it. */
    @Test
    public void anEpisodeRecordedFromItsRowIsExtendedThenCancelledFromItsScreen() throws Exception {
        List<Object> events = new CopyOnWriteArrayList<>();
        AppLogger.getInstance().eventPublisher.subscribe(events::add);
        // Row 0 records the airing, so the wait is for program p1's recording.
        recordFromTheDetailsScreen(0, () -> RecordingManager.INSTANCE.getRecordingForProgram("p1") != null);

        // The history entry for ref r1 stands at 100 of 200, i.e. half watched, and is posted
        // blocking, which must report success.
        RecentsListItem watched = new RecentsListItem();
        watched.ref_id = "r1";
        watched.ref_type = "shared_ref";
        watched.current_stream_position = "100";
        watched.duration = "200";
        assertTrue(AppManager.services.playbackSource().postRecents(Arrays.asList(watched)).toBlocking().value());

        openRecordings();
        EpisodeDetailsFragment episode = open("Ocean Tales: Ice", EpisodeDetailsFragment.class);
        app.await(() -> episode.episodesView.length() > 0);
        assertEquals("Play: Ocean Tales: Reefs", episode.episodesView.getText().toString());
        runAction(episode, episode.postRollButton);
        assertEquals(DetailsFragment.POST_ROLL, RecordingManager.INSTANCE.getRecordingForProgram("p1").post_roll_duration);
        app.click(episode.cancelButton);
        leave(episode);
        assertNull(RecordingManager.INSTANCE.getRecordingForProgram("p1"));
        // The record row's Scheduled, then the episode screen's Updated and Cancelled events describe the airing.
        app.await(() -> events.size() == 3);
        // The Scheduled event names the airing by program id; the later two name it by the
        // recording id held on the episode screen.
        assertEquals(Arrays.asList("p1", "Ocean Tales: Ice"), Arrays.asList(payload(events.get(0)).get("program_id"), payload(events.get(0)).get("content_name")));
        for (Object event : events.subList(1, 3)) assertEquals(Arrays.asList(episode.contentData.recording.id, "Ocean Tales: Ice"),
                Arrays.asList(payload(event).get("recording_id"), payload(event).get("content_name")));
    }

    /** Once the recording of an episode is watched to the end, its screen offers the newest episode as the series screen lists them. */
    @Test
    public void anEpisodeWatchedToTheEndGivesWayToTheNewest() throws Exception {
        // Ice is on demand now (its shared ref plays); the history holds the recording of Reefs watched to the end.
        app.backend.data.getAsJsonObject("catalogue").getAsJsonArray("vods").get(2).getAsJsonObject().addProperty("start_of_availability", 1600000000);
        // The history holds the Reefs recording as completed, so its screen offers the next
        // episode instead of itself.
        app.backend.data.getAsJsonObject("recents").getAsJsonObject("recents").getAsJsonArray("profile-1").add(JsonParser.parseString(
                "{\"ref_id\": \"rec-reefs\", \"ref_type\": \"recording\", \"creation_time\": 1770000000000, \"completed\": true}"));
        // Signing in after the data edits makes the session load them.
        app.signIn("viewer@example.com");
        openRecordings();
        EpisodeDetailsFragment episode = open("Ocean Tales: Reefs", EpisodeDetailsFragment.class);
        app.await(() -> episode.episodesView.length() > 0);
        assertEquals("Play: Ocean Tales: Ice", episode.episodesView.getText().toString());
    }

    /** The scheduled movie's screen adds post-roll (the screen hears of it on the success stream), then cancels. */
    @Test
    public void aScheduledMovieGetsMorePostRollThenIsCancelled() throws Exception {
        app.signIn("viewer@example.com");
        openRecordings();
        MovieRecordingDetailsFragment movie = open("Harbour Lights", MovieRecordingDetailsFragment.class);
        // The info button showing means the screen has bound its recording.
        app.await(() -> movie.infoButton.getVisibility() == View.VISIBLE);
        assertEquals("rec-film", movie.contentData.recording.id);
        // The movie is already scheduled, so the record button reads as a cancel.
        assertEquals("Cancel recording", movie.recordButton.getText().toString());

        app.click(movie.postRollButton);
        app.await(() -> DetailsFragment.POST_ROLL.equals(movie.contentData.recording.post_roll_duration));
        // Once applied, the post-roll button hides, so post-roll is added only once.
        assertEquals(View.GONE, movie.postRollButton.getVisibility());

        // The cancel's event carries the signed-in user's keys.
        List<Object> events = new ArrayList<>();
        // Subscribing after the post-roll change makes the cancel the first event collected.
        AppLogger.getInstance().eventPublisher.subscribe(events::add);
        app.click(movie.recordButton);
        leave(movie);
        Map<String, Object> payload = payload(events.get(0));
        // The cancel payload carries the signed-in user's user id, profile id, profile name and
        // account id.
        assertEquals(Arrays.asList("viewer@example.com", "profile-1", "Alex", "acc-1"), Arrays.asList(payload.get("user_id"),
                payload.get("profile_id"), payload.get("profile_name"), payload.get("user_account_id")));
        assertNull(RecordingManager.INSTANCE.getRecording("rec-film"));
        // The recording is gone from the manager and from the server's recording list.
        assertTrue(RecordingManager.INSTANCE.api.getRecordings(null).toBlocking().value().recordings.stream().noneMatch(r -> r.id.equals("rec-film")));
    }

    /** A recording played from its screen resumes, once the user comes back to the app, where it was left. */
    @Test
    public void aRecordingLeftWhilePlayingResumesWhereItWasLeft() throws Exception {
        app.signIn("viewer@example.com");
        openRecordings();
        MovieRecordingDetailsFragment movie = open("Harbour Lights", MovieRecordingDetailsFragment.class);
        app.await(() -> movie.playButton.getVisibility() == View.VISIBLE);
        app.click(movie.playButton);
        PlaybackController player = PlaybackManager.getInstance().controller;
        app.await(() -> player.currentPlayback != null && "rec-film".equals(player.currentPlayback.contentData.id));
        // Publishes a playing state at 1,200,000 ms into the recording.
        MediaSessionHolder.getInstance().publishState(PlaybackStateCompat.STATE_PLAYING, 1200000L);

        // Pausing the app, stopping the player and resuming stands for the user leaving and coming
        // back.
        app.controller.pause();
        player.stop();
        app.controller.resume();
        app.await(() -> player.state == PlaybackStateCompat.STATE_PAUSED);
        // The resume offset is the published position in seconds: 1,200,000 ms / 1000 = 1200.
        assertEquals(1200L, player.configuration.startOffset);
    }

    /**
     * Any event other than a RecordingEvent throws ClassCastException here.
     */
    private static Map<String, Object> payload(Object event) {
        return ((RecordingEvent) event).payload.mPayloadContainer;
    }

    /**
     * The episode item with series s1 and shared ref r3 whose details screen offers both record
     * rows.
     */
    private static VideoOnDemandData vod() {
        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = "v3";
        vod.series_id = "s1";
        vod.shared_ref_id = "r3";
        vod.category = Arrays.asList("tv");
        return vod;
    }

    /**
     * Asserting visibility first makes a hidden button fail the test instead of clicking nothing;
     * the wait ends once the button hides after the action.
     */
    private void runAction(DetailsFragment screen, View button) {
        assertEquals(View.VISIBLE, button.getVisibility());
        app.click(button);
        app.await(() -> button.getVisibility() == View.GONE);
        assertEquals(View.GONE, button.getVisibility());
    }
}
