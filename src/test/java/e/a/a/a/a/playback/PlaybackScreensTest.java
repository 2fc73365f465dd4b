/*
 * Drives the started app through channel and program launches, the player screen opened with OK,
 * its stop, record, progress and options controls, the background-playback screen and the
 * buffering timeout. Each test starts a fresh app in setUp, waits for its first playback request
 * and lets the login work settle, then stops it in tearDown. Asynchronous steps are awaited
 * through PlaybackTestApp.await by polling app.player.requested, the player URI or fragment
 * visibility. Dialogs and delayed views are reached by idling the Robolectric main looper, and
 * idleFor moves its clock on by a fixed span. Guide times are in the same seconds as
 * PlaybackTestApp.NOW, 1800001800.
 */
package e.a.a.a.a.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

import app.core.ContentDataFactory;
import app.playback.PlaybackManager;
import app.vending.VendingTest;
import app.playback.overlay.OptionsOverlay;
import app.playback.state.CurrentPlayback;
import app.core.store.SessionStore;
import app.core.resume.playback.PlaybackRequest;

/** Channel playback rules, the player screen (OK while watching) with its options overlay, and the background-playback screen (Back from it). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackScreensTest {
    private PlaybackTestApp app;

    @Before
    public void setUp() throws Exception {
        app = new PlaybackTestApp().start();
        // The first request is the channel tuned at start, and tests count from it, so request two
        // is the first one a test makes itself.
        PlaybackTestApp.await(() -> !app.player.requested.isEmpty());
        PlaybackTestApp.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * A new launcher on each call, bound to the home screen and its fragment listener, so tests
     * can start playback without going through the UI.
     */
    private PlayerLauncher launcher() {
        return new PlayerLauncher(app.home.fragmentListener, app.home);
    }

    /** OK while the user watches (the UI hidden, as after inactivity) brings up the player screen. */
    private PlayerFragment openPlayerScreen() {
        // Resetting to home first makes the key press land on the hidden-UI state whatever screen
        // a test left up; the cast fails if OK brings up any fragment other than PlayerFragment.
        app.navigator().resetToHome();
        app.rule.press(KeyEvent.KEYCODE_DPAD_CENTER);
        return (PlayerFragment) app.navigator().uiFragment;
    }

    /**
     * Every program built here has catch-up enabled with catchup_duration 86400; start and end are
     * in the same seconds as NOW.
     */
    private static ProgramData program(String id, String channelId, long start, long end) {
        ProgramData program = new ProgramData();
        program.id = id;
        program.channel_id = channelId;
        program.start_time = start;
        program.end_time = end;
        program.is_catchup_enabled = true;
        program.catchup_duration = 86400L;
        return program;
    }

    @Test
    public void anUnknownChannelIsRefusedAndAnEndedCatchupPlaysTheNextProgramOrEndsPlayback() throws Exception {
        // Asked for by voice, an unknown channel gives way to the last channel, which plays on: no spinner stays.
        AppManager.services.eventBrokerProvider.get().publish("acc-1", app.home.getString(R.string.alexa_event), "{\"deeplinkv1\":\"app://open/channel/ch9\"}");
        // await(() -> false) never succeeds, so it runs its full 200 rounds of idle plus a 10 ms
        // sleep, about two seconds, to let the event's handling finish before the assertions.
        PlaybackTestApp.await(() -> false);
        assertEquals(Uri.parse("content://media/channel/ch1"), app.player.currentUri);
        assertEquals(View.GONE, app.home.playerView.spinner.getVisibility());

        ContentData unknown = new ContentData();
        unknown.type = ContentData.Type.CHANNEL;
        unknown.id = "ch9";
        launcher().playChannel(unknown);
        PlaybackTestApp.await(() -> false);
        // Still one request: refusing ch9 tuned nothing new, so the start's tune of ch1 remains
        // the only one.
        assertEquals(1, app.player.requested.size());
        assertEquals(View.GONE, app.home.playerView.spinner.getVisibility());

        // p-dawn runs from 1799996400 to 1800000000, which ends before NOW (1800001800), so it
        // plays as catch-up. When it ends, the next program on ch1, p-morning (1800000000 to
        // 1800003600), becomes request three, with seeking enabled.
        launcher().play(new PlaybackRequest(ContentDataFactory.fromProgram(program("p-dawn", "ch1", 1799996400L, 1800000000L))));
        PlaybackTestApp.await(() -> app.player.requested.size() == 2);
        app.player.end();
        PlaybackTestApp.await(() -> app.player.requested.size() == 3);
        assertEquals(Uri.parse("content://media/program/p-morning?channel=ch1"), app.player.currentUri);
        assertTrue(app.player.configuration.seekEnabled);

        // Nothing follows on the guide: the launch ends and the UI shows.
        launcher().play(new PlaybackRequest(ContentDataFactory.fromProgram(program("p-last", "ch2", 1799990000L, 1800000000L - 1))));
        // p-last is request four, and its end starts no fifth request; the wait is for the UI
        // fragment to show instead.
        PlaybackTestApp.await(() -> app.player.requested.size() == 4);
        app.player.end();
        PlaybackTestApp.await(() -> !app.navigator().uiFragment.isHidden());
        assertFalse(app.player.isPlaying());
        assertFalse(app.navigator().uiFragment.isHidden());
    }

    @Test
    public void thePlayerScreenStopsOnceConfirmedAndTheBackgroundScreenPlaysAgain() throws Exception {
        // The stop button asks first: the negative button keeps playback running, and only the
        // positive one clears currentUri.
        PlayerFragment player = openPlayerScreen();
        player.requireView().findViewById(R.id.player_stop_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.player.isPlaying());
        player.requireView().findViewById(R.id.player_stop_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.player.currentUri);

        // Playback is started again after the stop, so that the background screen reached below
        // has a channel to restart.
        launcher().launch(false);
        PlaybackTestApp.await(() -> app.player.isPlaying());
        openPlayerScreen();
        // Back from the player screen leads to the background-playback screen, not home; its
        // restart button then tunes ch1 again and hides the UI.
        app.activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(app.home.bgPlaybackFragment, app.navigator().uiFragment);
        app.home.bgPlaybackFragment.requireView().findViewById(R.id.bg_playback_restart).performClick();
        PlaybackTestApp.await(() -> app.navigator().uiFragment.isHidden());
        assertEquals(Uri.parse("content://media/channel/ch1"), app.player.currentUri);
        assertTrue(app.player.isPlaying());
        // The channel already played: the spinner the restart showed is gone.
        assertEquals(View.GONE, app.home.playerView.spinner.getVisibility());
    }

    @Test
    public void theBackgroundScreenShowsItsMarketingTileAndForgetsADismissedDialog() throws Exception {
        // With the DMA state off, the tile must carry the out-of-home text. The looper clock is
        // moved on by TILE_DELAY_MS because the tile appears only after that delay.
        SessionStore.getInstance().setDmaState(false);
        openPlayerScreen();
        app.activity.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BackgroundPlaybackFragment.TILE_DELAY_MS));
        BackgroundPlaybackFragment screen = app.home.bgPlaybackFragment;

        assertEquals(View.VISIBLE, screen.marketingTileView.getVisibility());
        assertEquals(app.home.getString(R.string.marketing_tile_out_of_home), ((TextView) screen.marketingTileView).getText().toString());

        // Exit opens a dialog kept in currentDialog; dismissing it, rather than choosing a button,
        // must still clear that field once the looper idles.
        screen.requireView().findViewById(R.id.bg_playback_exit).performClick();
        assertNotNull(screen.currentDialog);
        screen.currentDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.currentDialog);
    }

    @Test
    public void thePlayerScreenShowsTheRecordButtonAndTheProgramProgress() throws Exception {
        // Played at NOW, which is 1800 s into this 3600 s program, so the bar's maximum is 3600.
        // Its progress is 1800 plus the one second idled below, with room up to 1899 for the time
        // the steps take.
        ProgramData morning = program("p-morning", "ch1", 1800000000L, 1800003600L);
        launcher().play(new PlaybackRequest(ContentDataFactory.fromProgram(morning)));
        PlaybackTestApp.await(() -> app.player.requested.size() == 2);

        View screen = openPlayerScreen().requireView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_record_button).getVisibility());
        ProgressBar progress = screen.findViewById(R.id.player_progress);
        assertEquals(3600, progress.getMax());
        assertTrue(progress.getProgress() >= 1800 && progress.getProgress() < 1900);

        // The preference is switched off first, then a recording on another channel triggers the
        // rebuild; the button must hide without the screen being reopened.
        SessionStore.getInstance().preferences.edit().putBoolean("recording_enabled", false).commit();
        // A recording made anywhere rebuilds the record button.
        RecordingManager.INSTANCE.startRecording(ContentDataFactory.fromProgram(program("p1", "c1", 1800007200L, 1800010800L))).await();
        PlaybackTestApp.await(() -> screen.findViewById(R.id.player_record_button).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.player_record_button).getVisibility());
    }

    @Test
    public void theOptionsOverlayListsHeldOptionsApartFromThoseNeedingASubscription() throws Exception {
        // v-space is bought on the test backend and set by hand as the current playback, so the
        // overlay finds one held option and one that needs a subscription.
        VendingTest.buy(app.backend, "v-space");
        ContentData space = new ContentData();
        space.id = "v-space";
        space.title = "Space Story";
        space.vod = new VideoOnDemandData();
        space.vod.shared_ref_id = "sr-space";
        PlaybackManager.getInstance().controller.currentPlayback = new CurrentPlayback(space, false);

        PlayerFragment screen = openPlayerScreen();
        screen.requireView().findViewById(R.id.player_options_button).performClick();
        // The test waits for the overlay's dialog to exist before reading the item lists and
        // views.
        PlaybackTestApp.await(() -> screen.optionsOverlay.dialog != null);
        OptionsOverlay overlay = screen.optionsOverlay;
        assertTrue(overlay.dialog.isShowing());
        assertEquals(1, overlay.subscribedItems.size());
        assertEquals(1, overlay.unsubscribedItems.size());
        assertEquals(View.VISIBLE, overlay.dialog.findViewById(R.id.playback_overlay_subscribed_title).getVisibility());
        assertEquals(View.VISIBLE, overlay.dialog.findViewById(R.id.unsubscribed_container).getVisibility());

        // Nothing held: the subscription-required list alone, without the subscribed heading.
        ContentData airing = new ContentData();
        airing.id = "p-space-air";
        // A second overlay shown directly with only an unbought item, so no held option exists for
        // it.
        OptionsOverlay unpaid = new OptionsOverlay(screen.requireActivity());
        unpaid.show(Collections.singletonList(airing));
        assertEquals(View.GONE, unpaid.dialog.findViewById(R.id.playback_overlay_subscribed_title).getVisibility());
        assertEquals(View.VISIBLE, unpaid.dialog.findViewById(R.id.playback_overlay_list_unsubscribed).getVisibility());
    }

    @Test
    public void bufferingTooLongStopsPlaybackWithTheNetworkTimeoutAlert() throws Exception {
        // Left buffering for BUFFER_TIMEOUT_SECONDS of looper time, the player screen stops
        // playback and raises the network timeout alert.
        openPlayerScreen();
        app.player.setState(PlaybackStateCompat.STATE_BUFFERING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PlayerFragment.BUFFER_TIMEOUT_SECONDS));

        assertFalse(app.player.isPlaying());
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.home.getString(R.string.network_timeout_error_title), shadowOf(alert).getTitle().toString());
    }
}
