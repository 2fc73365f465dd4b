/*
 * Tests the details screens the navigator opens for on-demand items built from inventory data.
 * Each test builds a VideoOnDemandData, opens it through openContent and waits for the screen's
 * content to load from the backend data. It then checks which details subclass was chosen, the
 * bound info and play label, and the watch and record option rows. The tests also cover resuming
 * from the watch history and recording an airing and a series from the record rows. Sign-in and
 * history edits are made before opening, so the screen binds against them.
 */
package app.controller.content;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;

import app.controller.movie.MovieDetailsFragment;
import app.core.ContentDataFactory;
import app.core.player.control.PlaybackController;
import app.playback.PlaybackManager;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A details screen opened by the navigator binds the title the backend stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailsFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Series id, shared ref and category decide the screen type: with none of the first two and
     * "movies" the navigator opens a movie screen, with both and "tv" a ContentFragment. The loop
     * idles for up to 10 s until content is set, and returns the screen either way, so a missed
     * load fails the assertions rather than hanging.
     */
    private ContentDetailsFragment open(String id, String seriesId, String sharedRefId, String category) {
        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = id;
        vod.series_id = seriesId;
        vod.shared_ref_id = sharedRefId;
        vod.category = Collections.singletonList(category);
        app.navigator().openContent(ContentDataFactory.fromInventory(vod));
        ContentDetailsFragment screen = (ContentDetailsFragment) app.navigator().uiFragment;
        long deadline = System.currentTimeMillis() + 10_000;
        while (screen.content == null && System.currentTimeMillis() < deadline) {
            app.idle();
        }
        return screen;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aMovieShowsItsInfoPlayLabelAndOnDemandRow() {
        ContentDetailsFragment screen = open("v4", null, null, "movies");
        assertTrue(screen instanceof MovieDetailsFragment);
        View view = screen.requireView();
        assertTrue(text(view, R.id.content_info_air_date).startsWith("Ocean Film"));
        assertEquals("Play movie", text(view, R.id.details_play_button));
        ViewGroup watchRows = view.findViewById(R.id.details_watch_options);
        // A plain movie has exactly one watch row and no record rows.
        assertEquals(1, watchRows.getChildCount());
        assertEquals("Watch on demand", text(watchRows.getChildAt(0), R.id.option_title));
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.details_record_options)).getChildCount());
    }

    /** The history holds the movie unfinished at 600 s; Resume movie plays it from there. */
    @Test
    public void resumeMovieStartsAtTheSavedPoint() throws Exception {
        // The entry stands at 600 of 5400 s and is added to profile-1's history before sign-in, so
        // it is loaded with the history.
        app.backend.data.getAsJsonObject("recents").getAsJsonObject("recents").getAsJsonArray("profile-1").add(JsonParser.parseString(
                "{\"ref_id\": \"v-space-2\", \"ref_type\": \"vod\", \"current_stream_position\": \"600\", \"duration\": \"5400\", \"creation_time\": 1770000000000}"));
        app.signIn("viewer@example.com");
        // Opening only after the playback source knows the recent makes the play label bind as
        // "Resume movie".
        app.await(() -> AppManager.services.playbackSource().findRecent("v-space-2") != null);
        ContentDetailsFragment screen = open("v-space-2", null, null, "movies");
        assertEquals("Resume movie", text(screen.requireView(), R.id.details_play_button));
        app.click(R.id.details_play_button);
        PlaybackController player = PlaybackManager.getInstance().controller;
        app.await(() -> Uri.parse("content://media/vod/v-space-2").equals(player.currentUri));
        // The start offset equals the saved position of 600 s.
        assertEquals(600L, player.configuration.startOffset);
    }

    @Test
    public void aSharedRefListsEachAssetAndRecordsTheUpcomingAiring() {
        ContentDetailsFragment screen = open("v3", "s1", "r3", "tv");
        assertTrue(screen instanceof ContentFragment);
        View view = screen.requireView();
        assertEquals("Ocean Tales: Ice", screen.content.title);
        // With a shared ref the single play button is hidden; each asset gets its own watch row
        // instead (two here).
        assertEquals(View.GONE, view.findViewById(R.id.details_play_button).getVisibility());
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.details_watch_options)).getChildCount());
        ViewGroup recordRows = view.findViewById(R.id.details_record_options);
        assertEquals(2, recordRows.getChildCount());
        // The first record row names an airing "… on …" its channel; the second is the series row.
        assertTrue(text(recordRows.getChildAt(0), R.id.option_title).contains(" on "));

        // The airing's row records it; the series row records the series on the channel it airs on.
        app.click(recordRows.getChildAt(0));
        // Both rows are clicked before the wait, which then holds until both subtitles have text.
        app.click(recordRows.getChildAt(1));
        app.await(() -> text(recordRows.getChildAt(0), R.id.option_subtitle).length() > 0
                && text(recordRows.getChildAt(1), R.id.option_subtitle).length() > 0);
        assertEquals("Done", text(recordRows.getChildAt(0), R.id.option_subtitle));
        assertEquals("scheduled", RecordingManager.INSTANCE.getRecordingForProgram("p1").recording_status);
        // The series recording is limited to c1, the channel the airing is on.
        assertEquals(Collections.singleton("c1"), new HashSet<>(RecordingManager.INSTANCE.getSeriesGroup("s1").channelIds));
    }
}
