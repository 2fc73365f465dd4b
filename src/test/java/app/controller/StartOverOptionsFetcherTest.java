/*
 * Checks the start-over offer that appears while a program plays live. playLive plays a ch1
 * program through PlayerLauncher and runs main-looper tasks until the player has the given number
 * of requests. It then passes the player session's metadata to each callback of the home screen's
 * media controller and waits for the current playback to carry a start-over option. The tests read
 * the option count and the snack bar: a single option plays straight from the snack bar button,
 * the two options of a shared-ref program open a replay list, and a program without replay flags
 * gets no option and a hidden snack bar.
 */
package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.btes.tv.platform.R;
import com.symerex.client.rest.data.ProgramData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.ContentDataFactory;
import app.core.media.MediaSessionHolder;
import app.core.resume.playback.PlaybackRequest;
import app.playback.PlaybackManager;
import e.a.a.a.a.playback.PlaybackTestApp;
import e.a.a.a.a.playback.PlayerLauncher;

/** Start over offered while a program plays live, from the media session's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class StartOverOptionsFetcherTest {
    private PlaybackTestApp app;

    @Before
    public void setUp() throws Exception {
        app = new PlaybackTestApp().start();
        PlaybackTestApp.await(() -> !app.player.requested.isEmpty());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void playLive(String id, String sharedRefId, boolean startOver, boolean catchup, int requests) throws Exception {
        ProgramData program = new ProgramData();
        program.id = id;
        program.shared_ref_id = sharedRefId;
        program.channel_id = "ch1";
        program.start_time = 1800000000L;
        program.end_time = 1800003600L;
        program.is_startover_enabled = startOver;
        program.is_catchup_enabled = catchup;
        new PlayerLauncher(app.home.fragmentListener, app.home).play(new PlaybackRequest(ContentDataFactory.fromProgram(program)));
        // Robolectric has no media session service: the title the player's session announced as
        // the stream started is passed on to the home screen's controller, before its state, as the
        // service would.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 rounds: it runs a task when the looper has one, or else sleeps 5 ms so that
        // work from other threads can be posted. The bound stops a missing request from hanging
        // the test.
        for (int i = 0; i < 500 && app.player.requested.size() < requests; i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Each registered callback gets the session's current metadata.
        for (MediaController.Callback callback : shadowOf((MediaController) app.home.mediaController.getMediaController()).getCallbacks()) {
            callback.onMetadataChanged((MediaMetadata) MediaSessionHolder.getInstance().metadata.getMediaMetadata());
        }
        PlaybackTestApp.await(() -> PlaybackManager.getInstance().getCurrent().startOverOption != null);
    }

    @Test
    public void theSnackBarOffersTheSingleStartOverOptionAndPlaysIt() throws Exception {
        playLive("p-morning", null, true, true, 2);
        View snackBar = app.home.requireView().findViewById(R.id.snack_bar);
        assertEquals(View.VISIBLE, snackBar.getVisibility());
        // Start over and catchup on, no shared ref: one option.
        assertEquals(1, PlaybackManager.getInstance().getCurrent().startOverOption.options.size());

        snackBar.findViewById(R.id.snack_bar_button).performClick();
        PlaybackTestApp.await(() -> app.player.requested.size() == 3);
        assertEquals(View.GONE, snackBar.getVisibility());
        // The replayed URI is the live program's URI with startover=true added.
        assertEquals(Uri.parse("content://media/program/p-morning?channel=ch1&startover=true"), app.player.currentUri);
    }

    @Test
    public void aSharedRefProgramListsItsPlayableAssetsOnTheReplayScreen() throws Exception {
        playLive("p-space-live", "sr-space", true, false, 2);
        // The shared-ref "sr-space" program gets two options, so the button opens the replay
        // screen instead of playing.
        assertEquals(2, PlaybackManager.getInstance().getCurrent().startOverOption.options.size());

        app.home.requireView().findViewById(R.id.snack_bar_button).performClick();
        // Lets the replay screen become the current fragment before its list is read.
        PlaybackTestApp.settle();
        LinearLayout list = app.navigator().uiFragment.requireView().findViewById(R.id.replay_options_list);
        assertEquals(2, list.getChildCount());
        // The first row starts the live program itself over.
        list.getChildAt(0).performClick();
        PlaybackTestApp.await(() -> app.player.requested.size() == 3);
        assertEquals(Uri.parse("content://media/program/p-space-live?channel=ch1&startover=true"), app.player.currentUri);
    }

    @Test
    public void aProgramWithoutReplayFlagsOffersNothing() throws Exception {
        playLive("p-plain", null, false, false, 2);
        assertNull(PlaybackManager.getInstance().getCurrent().startOverOption);
        assertEquals(View.GONE, app.home.requireView().findViewById(R.id.snack_bar).getVisibility());
    }
}
