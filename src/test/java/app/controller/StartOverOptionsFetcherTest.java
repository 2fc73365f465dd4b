package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.btes.tv.platform.R;
import com.symerex.client.rest.data.ProgramData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AirDateUtils;
import app.core.resume.playback.PlaybackRequest;
import app.playback.PlaybackManager;
import e.a.a.a.a.playback.PlaybackTestApp;
import e.a.a.a.a.playback.PlayerLauncher;

/** P7: start over offered while a program plays live, from the media session's callbacks. */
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
        // Robolectric's media session passes playback states but not metadata to controllers: the
        // metadata change the device reports with the new stream is delivered here.
        app.home.startOverOptionsFetcher.mediaCallback.onMetadataChanged(null);
        new PlayerLauncher(app.home.fragmentListener, app.home).play(new PlaybackRequest(AirDateUtils.fromProgram(program)));
        PlaybackTestApp.await(() -> app.player.requested.size() == requests
                && PlaybackManager.getInstance().getCurrent().startOverOption != null);
    }

    @Test
    public void theSnackBarOffersTheSingleStartOverOptionAndPlaysIt() throws Exception {
        playLive("p-morning", null, true, true, 2);
        View snackBar = app.home.requireView().findViewById(R.id.snack_bar);
        assertEquals(View.VISIBLE, snackBar.getVisibility());
        assertEquals(1, PlaybackManager.getInstance().getCurrent().startOverOption.options.size());

        snackBar.findViewById(R.id.snack_bar_button).performClick();
        PlaybackTestApp.await(() -> app.player.requested.size() == 3);
        assertEquals(View.GONE, snackBar.getVisibility());
        assertEquals(Uri.parse("content://media/program/p-morning?channel=ch1&startover=true"), app.player.currentUri);
    }

    @Test
    public void aSharedRefProgramListsItsPlayableAssetsOnTheReplayScreen() throws Exception {
        playLive("p-space-live", "sr-space", true, false, 2);
        assertEquals(2, PlaybackManager.getInstance().getCurrent().startOverOption.options.size());

        app.home.requireView().findViewById(R.id.snack_bar_button).performClick();
        PlaybackTestApp.settle();
        LinearLayout list = app.navigator().uiFragment.requireView().findViewById(R.id.replay_options_list);
        assertEquals(2, list.getChildCount());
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
