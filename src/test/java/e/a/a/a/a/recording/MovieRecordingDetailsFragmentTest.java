/*
 * Opens the movie recording details screen through the app's navigator for a program id the
 * backend has no recording for, then checks the not-found alert and what RecordingErrorListener's
 * retry and cancel do. open builds INDIVIDUAL_RECORDING content of MOVIE type around a recording
 * whose id is "old", pushes the fragment and polls until the load ends. The test then adds the
 * missing recording to the backend's data tree, so that the retry can find it.
 */
package e.a.a.a.a.recording;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.btes.tv.platform.R;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Recording;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.controller.UiFragmentNavigator;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The recorded-movie details screen after a failed load (opened from the recordings screen in RecordingsScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class MovieRecordingDetailsFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    private MovieRecordingDetailsFragment open(String programId) {
        ContentData content = new ContentData();
        content.id = programId;
        content.title = "A Film";
        content.refType = "recording";
        content.type = ContentData.Type.INDIVIDUAL_RECORDING;
        content.contentType = ContentData.ContentType.MOVIE;
        content.recording = new Recording();
        content.recording.id = "old";
        content.recording.program_id = programId;
        Bundle bundle = new Bundle();
        bundle.putBoolean("NavigateToRecordingDetails", true);
        MovieRecordingDetailsFragment fragment = (MovieRecordingDetailsFragment) app.navigator().createFragment(content, bundle);
        app.navigator().pushUiFragment(fragment);
        await(fragment);
        return fragment;
    }

    /** Waits until the load is over: the buttons are bound or an alert is up. */
    private void await(MovieRecordingDetailsFragment fragment) {
        // The loop ends on either outcome: infoButton bound and visible after a good load, or any
        // alert dialog recorded by Robolectric. It runs at most 500 rounds of 10 ms, about five
        // seconds, and returns without failing if neither happens.
        for (int i = 0; i < 500 && (fragment.infoButton == null || fragment.infoButton.getVisibility() != View.VISIBLE)
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            app.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turning the interrupt into an AssertionError keeps open and the test method free
                // of checked exceptions.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aRecordingTheServerLacksRaisesTheNotFoundAlertThenRetryLoadsAgainAndCancelLeaves() {
        UiFragmentNavigator navigator = app.navigator();
        MovieRecordingDetailsFragment fragment = open("p-i4-film");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.homeScreen().getString(R.string.rec_not_found_alert_title), shadowOf(alert).getTitle().toString());
        // The alert comes up over the details screen, which stays the navigator's current
        // fragment.
        assertSame(fragment, navigator.uiFragment);

        // Added straight into the recordings array of the loaded data, so the next load finds
        // p-i4-film and the fragment's recording changes from "old" to rec-i4-film.
        app.backend.data.getAsJsonObject("recordings").getAsJsonArray("recordings").add(JsonParser.parseString(
                "{\"id\":\"rec-i4-film\",\"program_id\":\"p-i4-film\",\"name\":\"A Film\",\"channel_id\":\"ch2\",\"_category\":\"individual\","
                        + "\"start_time\":1700000000,\"end_time\":1700003600,\"recording_status\":\"completed\"}"));
        RecordingErrorListener afterError = new RecordingErrorListener(fragment);
        // Without the reset, the earlier not-found alert would end await at once, before the
        // retried load finished.
        ShadowAlertDialog.reset();
        afterError.onRetry();
        await(fragment);
        assertEquals("rec-i4-film", fragment.contentData.recording.id);
        assertEquals(View.VISIBLE, fragment.infoButton.getVisibility());

        // Cancel takes the details screen away; after idling, the navigator's current fragment is
        // another one.
        afterError.onCancel();
        app.idle();
        assertNotSame(fragment, navigator.uiFragment);
    }
}
