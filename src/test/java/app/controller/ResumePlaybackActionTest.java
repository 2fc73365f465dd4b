/*
 * Starts the app through PlaybackTestApp, waits for its first player request and pauses the
 * activity. Each test then sets the home screen's saved user experience (content and position) and
 * resumes. resume waits until the login steps have replaced the alert client and the player holds
 * at least the given number of requests; the test then reads what the player was asked to play:
 * URI, start offset and configuration. The cases are a channel asked for by voice while away, a
 * program on air, a channel left during a program, a VOD, an expired start over answered through a
 * dialog, and a recording with a saved offset.
 */
package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.controller.playback.PlaybackHistory;
import app.controller.playback.channelchange.PendingChannelChange;
import app.core.ContentDataFactory;
import app.core.resume.playback.PlaybackRequest;
import e.a.a.a.a.playback.PlayerLauncher;
import app.core.store.SessionStore;
import e.a.a.a.a.playback.PlaybackTestApp;

/** What the home screen resumes when it comes back, as ResumePlaybackAction decides. */
@RunWith(RobolectricTestRunner.class)
public class ResumePlaybackActionTest {
    private PlaybackTestApp app;

    @Before
    public void setUp() throws Exception {
        app = new PlaybackTestApp().start();
        // The first request is the start's own channel; pausing after it lets each test change the
        // saved state before resuming.
        PlaybackTestApp.await(() -> !app.player.requested.isEmpty());
        app.activity.pause();
    }

    @After
    public void tearDown() {
        app.stop();
    }


    /** The user comes back: the client configuration loads and the login steps run again (a new alert client). */
    private void resume(int requests) throws Exception {
        // The alert client before resuming; a different object afterwards means the login steps
        // ran again.
        Object alertClient = app.home.loginFlowController.profileState.alertClient;
        app.activity.resume();
        // requests is a minimum, so extra requests don't block the wait; the client check shows
        // that the steps ran.
        app.rule.await(() -> app.home.loginFlowController.profileState.alertClient != alertClient
                && app.player.requested.size() >= requests);
    }

    /**
     * start and end are in seconds, the same unit as ProgramData's start_time and end_time.
     */
    private static ContentData program(String id, String channelId, long start, long end, boolean startOver, boolean catchup) {
        ProgramData data = new ProgramData();
        data.id = id;
        data.channel_id = channelId;
        data.start_time = start;
        data.end_time = end;
        data.is_startover_enabled = startOver;
        data.is_catchup_enabled = catchup;
        return ContentDataFactory.fromProgram(data);
    }

    @Test
    public void aChannelAskedForWhileAwayWinsOverTheSavedContentAndIsUsedOnce() throws Exception {
        // A voice directive arrives while the user is away.
        AppManager.services.eventBrokerProvider.get().publish("acc-1", app.home.getString(R.string.alexa_event), "{\"deeplinkv1\":\"app://open/channel/ch2\"}");
        // The directive arrives while paused. After resume, ch2 is played and
        // PendingChannelChange.pending is null, so it is used once.
        app.rule.idle();
        // Set to TRUE here and expected FALSE after resume, so playing the pending channel resets
        // the quick channel info flag.
        SessionStore.getInstance().values.put("quickChannelChangeInfoShown", Boolean.TRUE);
        // Left before the guide's first programs: nothing aired on any channel then.
        app.home.userExperience.positionMs = 1799996400_000L;
        // Two requests: the start's channel and the pending ch2.
        resume(2);
        PlaybackTestApp.settle();

        assertEquals(Uri.parse("content://media/channel/ch2"), app.player.currentUri);
        // Exactly two requests: the saved position, with nothing on air, adds no request of its
        // own.
        assertEquals(2, app.player.requested.size());
        assertNull(PendingChannelChange.pending);
        assertEquals(Boolean.FALSE, SessionStore.getInstance().values.get("quickChannelChangeInfoShown"));
    }

    @Test
    public void aProgramOnAirResumesAtItsSavedPointInSeconds() throws Exception {
        app.home.userExperience.content = program("p-morning", "ch1", 1800000000L, 1800003600L, true, true);
        // The position is in milliseconds and the player gets whole seconds: 90500 / 1000 gives
        // the expected offset of 90.
        app.home.userExperience.position = 90500L;
        resume(2);

        assertEquals(Uri.parse("content://media/program/p-morning?channel=ch1"), app.player.currentUri);
        assertEquals(90L, app.player.configuration.startOffset);
    }

    @Test
    public void aChannelLeftWhileAProgramAirsResumesThatProgramAndAVodItsSavedPoint() throws Exception {
        // The start tuned ch1 and the pause kept the time it was left: p-morning aired then.
        resume(2);
        assertEquals(Uri.parse("content://media/program/p-morning?channel=ch1"), app.player.currentUri);
        // Offset 0, unlike the saved-position case above.
        assertEquals(0L, app.player.configuration.startOffset);

        ContentData vod = new ContentData();
        vod.type = ContentData.Type.VOD;
        vod.id = "vod-1";
        vod.vod = new VideoOnDemandData();
        PlaybackRequest request = new PlaybackRequest(vod);
        // In seconds; the resumed VOD gets the same 600.
        request.startOffset = 600L;
        new PlayerLauncher(app.home.fragmentListener, app.home).play(request);
        // The VOD is the third request, so resume(4) below waits for the fourth.
        PlaybackTestApp.await(() -> app.player.requested.size() == 3);
        app.activity.pause();
        // Stopped, so resuming must ask for the VOD again.
        app.player.stop();
        resume(4);
        assertEquals(Uri.parse("content://media/vod/vod-1"), app.player.currentUri);
        assertEquals(600L, app.player.configuration.startOffset);
    }

    @Test
    public void aChannelPositionResumesTheProgramThenOnAirLive() throws Exception {
        ContentData channel = new ContentData();
        channel.type = ContentData.Type.CHANNEL;
        channel.id = "ch2";
        app.home.userExperience.content = channel;
        // NOW is in seconds; times 1000 gives the position in milliseconds.
        app.home.userExperience.positionMs = PlaybackTestApp.NOW * 1000L;
        resume(2);

        // p-harbour offers no start over: the channel is tuned live from the start of live.
        assertEquals(Uri.parse("content://media/channel/ch2"), app.player.currentUri);
        assertEquals(0L, app.player.configuration.startOffset);
    }

    @Test
    public void anExpiredStartOverShowsTheDialogThenPlaysTheChannelLive() throws Exception {
        // Ends at 1799996400, before the ch1 program at 1800000000 starts; start over is on,
        // catchup is off.
        app.home.userExperience.content = program("p-gone", "ch1", 1799990000L, 1799996400L, true, false);
        app.home.userExperience.positionMs = 600000L;
        // Resumes directly rather than through resume, because no new request comes until the
        // dialog is answered.
        app.activity.resume();
        app.rule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so a button must be chosen; until then the player holds only the first
        // request.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(1, app.player.requested.size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlaybackTestApp.await(() -> app.player.requested.size() == 2);

        assertEquals(Uri.parse("content://media/channel/ch1"), app.player.currentUri);
    }

    @Test
    public void aRecordingResumesAtItsSavedOffsetAndFromTheStartWhenSavedAtTheEnd() throws Exception {
        ContentData saved = recordingContent();
        // Saved under the recording content's id; the resume starts at 1200 seconds, with seek on,
        // no autostart and the player paused.
        PlaybackHistory.saveOffset(saved.id, 1200L);
        app.home.userExperience.content = saved;
        resume(2);
        // The saved row has no program: the player gets the fetched recording with its program.
        assertEquals("p-news", app.player.currentPlayback.contentData.program.id);
        assertEquals(1200L, app.player.configuration.startOffset);
        assertTrue(app.player.configuration.seekEnabled);
        assertFalse(app.player.configuration.autoStart);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, app.player.state);

        app.activity.pause();
        app.player.stop();
        // An offset of 9999 counts as saved at the end, so the next resume starts at 0.
        PlaybackHistory.saveOffset(saved.id, 9999L);
        app.home.userExperience.content = saved;
        resume(3);
        assertEquals(0L, app.player.configuration.startOffset);
    }

    /**
     * Has a program id but no program object, so the player needs the fetched recording.
     */
    private static ContentData recordingContent() {
        Recording recording = new Recording();
        recording.id = "rec-news";
        recording.program_id = "p-news";
        recording.recording_start_time = 1700000000L;
        return ContentDataFactory.fromRecording(recording);
    }
}
