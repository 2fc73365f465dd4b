/*
 * Checks what PlayerLauncher does with a PlaybackRequest: the channel tuned live at start, a bare
 * id resolved to a channel, a VOD item played from its offset in non-live mode, and a stream the
 * player refuses. Unlike PlaybackScreensTest, setUp only builds the app, which moves the server
 * clock to NOW, and each test calls start itself. tearDown stops the app and resets the clock
 * offset to zero.
 */
package e.a.a.a.a.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.resume.playback.PlaybackRequest;

/** Playback started from a PlaybackRequest through PlayerLauncher and its actions. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLauncherTest {
    private PlaybackTestApp app;

    @Before
    public void setUp() throws Exception {
        app = new PlaybackTestApp();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theStartedAppTunesTheFirstChannelLiveBehindTheTuningScreen() throws Exception {
        app.start();
        // Like every wait here, this polls the main looper up to 200 times, 10 ms apart, and never
        // fails by itself if the condition stays false; the assertions that follow do.
        PlaybackTestApp.await(() -> !app.player.requested.isEmpty());

        assertEquals(Uri.parse("content://media/channel/ch1"), app.player.currentUri);
        assertEquals("ch1", app.home.userExperience.content.id);
        assertEquals(UserExperienceModel.Mode.LIVE_MODE, app.home.userExperience.mode);
        assertTrue(app.navigator().loadingFragment.isHidden());
        assertEquals(View.GONE, app.home.playerView.spinner.getVisibility());

        // An id alone is looked up in the line-up and plays as the channel it names.
        ContentData bare = new ContentData();
        bare.id = "ch2";
        // The content has an id but no type; the player is still asked for the channel URI, and
        // the user experience records the CHANNEL type in live mode.
        new PlayerLauncher(app.home.fragmentListener, app.home).play(new PlaybackRequest(bare));
        PlaybackTestApp.await(() -> app.player.requested.size() == 2);
        assertEquals(Uri.parse("content://media/channel/ch2"), app.player.currentUri);
        assertEquals(ContentData.Type.CHANNEL, app.home.userExperience.content.type);
        assertEquals(UserExperienceModel.Mode.LIVE_MODE, app.home.userExperience.mode);
    }

    @Test
    public void aProgramPlaysInNonLiveModeFromItsOffsetAndARefusedStreamEndsTheLaunch() throws Exception {
        app.start();
        PlaybackTestApp.await(() -> !app.player.requested.isEmpty());
        PlayerLauncher launcher = new PlayerLauncher(app.home.fragmentListener, app.home);
        ContentData vod = new ContentData();
        vod.type = ContentData.Type.VOD;
        vod.id = "vod-1";
        PlaybackRequest request = new PlaybackRequest(vod);
        // startOffset reaches the player configuration unchanged, and VOD content sets
        // NON_LIVE_MODE rather than LIVE_MODE.
        request.startOffset = 42L;
        launcher.play(request);
        PlaybackTestApp.await(() -> app.player.requested.size() == 2);

        assertEquals(Uri.parse("content://media/vod/vod-1"), app.player.currentUri);
        assertEquals(42L, app.player.configuration.startOffset);
        assertEquals(UserExperienceModel.Mode.NON_LIVE_MODE, app.home.userExperience.mode);

        // With refuse set, the third request is still counted, but the launch then leaves no
        // current URI, no playback and no spinner.
        app.player.refuse = true;
        ContentData other = new ContentData();
        other.type = ContentData.Type.VOD;
        other.id = "vod-2";
        launcher.play(new PlaybackRequest(other));
        PlaybackTestApp.await(() -> app.player.requested.size() == 3);
        assertNull(app.player.currentUri);
        assertFalse(app.player.isPlaying());
        assertEquals(View.GONE, app.home.playerView.spinner.getVisibility());
    }
}
