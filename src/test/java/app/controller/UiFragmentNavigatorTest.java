/*
 * Exercises the app's UiFragmentNavigator under Robolectric, with the app started by AppRule for
 * each test. Each test takes the navigator from the rule and pushes, replaces, pops or resets
 * screens, or opens content, search and the tuning screen. It then checks the top screen
 * (uiFragment), fragment tags, hidden state and the back-stack count. Most steps call app.idle()
 * before asserting, so queued fragment work on the main looper has run first. The content helper
 * varies only type and contentType, so the routing tests turn on those two fields.
 */
package app.controller;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Recording;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.controller.content.ContentFragment;
import app.controller.content.detail.SeriesDetailsFragment;
import app.controller.movie.MovieDetailsFragment;
import app.controller.search.VoiceSearchFragment;
import app.controller.search.VoicelessSearchFragment;
import app.controller.ui.BaseUiFragment;
import app.controller.ui.MenuFragment;
import app.core.store.SessionStore;
import app.playback.PlaybackManager;
import app.tv.client.platform.AppRule;
import e.a.a.a.a.recording.MovieRecordingDetailsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UiFragmentNavigatorTest {
    /**
     * Gives each test a started app and the navigator, home screen, backend data, sign-in and key
     * helpers used below.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Every item gets id "vod-1", title "The Title" and refType "vod", which the argument
     * assertions below check against.
     */
    private static ContentData content(ContentData.Type type, ContentData.ContentType contentType) {
        ContentData data = new ContentData();
        data.id = "vod-1";
        data.title = "The Title";
        data.refType = "vod";
        data.type = type;
        data.contentType = contentType;
        return data;
    }

    @Test
    public void startsWithTheMenuAtTheRootAndTheTuningScreenInItsFrame() {
        UiFragmentNavigator navigator = app.navigator();
        // The root menu carries tag "0", so screens pushed above it are tagged "1", "2" and so on.
        assertTrue(navigator.fragmentManager.findFragmentByTag("0") instanceof MenuFragment);
        // The loading (tuning) screen is the same instance the home screen holds in its
        // R.id.loading_fragment frame.
        assertSame(navigator.loadingFragment, app.homeScreen().getChildFragmentManager().findFragmentById(R.id.loading_fragment));
        assertSame(app.homeScreen(), navigator.mPlaybackObserver);
    }

    @Test
    public void movesBetweenScreens() {
        UiFragmentNavigator navigator = app.navigator();
        // Clearing down to the root first makes the tag and back-stack counts below start from the
        // menu.
        navigator.popToFirstFragment(true);
        ContentFragment content = new ContentFragment();
        navigator.pushUiFragment(content);
        // The test expects this second ContentFragment not to take the top: the first stays as
        // uiFragment with one back-stack entry.
        navigator.pushUiFragment(new ContentFragment());
        app.idle();
        assertSame(content, navigator.uiFragment);
        assertEquals("1", content.getTag());
        // One entry for one pushed screen, so the root menu itself is not on the back stack.
        assertEquals(1, navigator.fragmentManager.getBackStackEntryCount());

        navigator.pushFragment(new MovieDetailsFragment(), false);
        app.idle();
        SeriesDetailsFragment series = new SeriesDetailsFragment();
        // After the replace, tag "2" and two entries show the series screen sits in the slot above
        // content and adds no third entry.
        navigator.replaceUiFragment(series);
        app.idle();
        assertEquals("2", series.getTag());
        assertEquals(2, navigator.fragmentManager.getBackStackEntryCount());

        // No idle is needed here: uiFragment already points at the content screen when goBack
        // returns.
        navigator.goBack();
        assertSame(content, navigator.uiFragment);
        navigator.pushUiFragment(new MovieDetailsFragment());
        app.idle();
        // Pops the movie screen pushed above content and stops at the nearest ContentFragment.
        navigator.popToFragment(ContentFragment.class);
        assertSame(content, navigator.uiFragment);

        // resetToHome leaves the menu on top but hidden; only showHome makes it visible, with the
        // back stack emptied.
        navigator.resetToHome();
        app.idle();
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertTrue(navigator.uiFragment.isHidden());
        navigator.showHome();
        app.idle();
        assertFalse(navigator.uiFragment.isHidden());
        assertEquals(0, navigator.fragmentManager.getBackStackEntryCount());
    }

    @Test
    public void goBackOnTheMenuLeavesTheUiAsItIs() {
        UiFragmentNavigator navigator = app.navigator();
        // With the menu alone on screen, goBack has nothing to pop and the same menu instance
        // stays on top.
        navigator.popToFirstFragment(true);
        BaseUiFragment menu = navigator.uiFragment;
        navigator.goBack();
        assertSame(menu, navigator.uiFragment);
    }

    @Test
    public void afterSignInLiveTvPlaysAndTheUiHidesOnlyOnceKeysStop() throws Exception {
        // Signed in: live TV plays and the menu hides; a key brought it back (AppRule.signIn).
        app.signIn("viewer@example.com");
        UiFragmentNavigator navigator = app.navigator();
        // Signing in starts live playback, and the preceding key press leaves the menu shown.
        assertTrue(PlaybackManager.getInstance().controller.isPlaying());
        assertFalse(navigator.uiFragment.isHidden());
        // Keys pressed more often than the inactivity wait keep the UI on show.
        for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end; ) {
            app.press(KeyEvent.KEYCODE_DPAD_DOWN);
            Thread.sleep(500);
        }
        assertFalse(navigator.uiFragment.isHidden());
        // Allows up to 15 s for the inactivity hide, idling every 100 ms so the hide can run on
        // the looper.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!navigator.uiFragment.isHidden() && System.currentTimeMillis() < deadline) {
            app.idle();
            Thread.sleep(100);
        }
        assertTrue(navigator.uiFragment.isHidden());
        // Back while hidden brings the menu back, as any key but OK while watching.
        app.press(KeyEvent.KEYCODE_BACK);
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertFalse(navigator.uiFragment.isHidden());
    }

    @Test
    public void opensTheDetailsScreenOfAMovie() {
        UiFragmentNavigator navigator = app.navigator();
        navigator.openContent(content(ContentData.Type.VOD, ContentData.ContentType.MOVIE));
        app.idle();
        assertTrue(navigator.uiFragment instanceof MovieDetailsFragment);
        Bundle args = navigator.uiFragment.getArguments();
        assertEquals("vod-1", args.getString("refid"));
        // contenttype carries the ordinal of Type (VOD), not of ContentType (MOVIE).
        assertEquals(ContentData.Type.VOD.ordinal(), args.getInt("contenttype"));
        assertEquals("vod", args.getString("reftype"));
    }

    @Test
    public void routesContentByItsType() {
        UiFragmentNavigator navigator = app.navigator();
        ContentData network = content(ContentData.Type.NETWORK, ContentData.ContentType.OTHER);
        // createFragment builds the screen without showing it; a null bundle is accepted.
        BaseUiFragment networkScreen = navigator.createFragment(network, null);
        assertEquals("network", networkScreen.screenName);
        assertEquals("The Title", networkScreen.getArguments().getString("network_title"));

        // A CHANNEL item has no screen of its own, so the navigator returns null.
        assertNull(navigator.createFragment(content(ContentData.Type.CHANNEL, ContentData.ContentType.OTHER), null));
        // An episode goes to ContentFragment, while a movie of the same type goes to
        // MovieDetailsFragment.
        assertTrue(navigator.createFragment(content(ContentData.Type.VOD, ContentData.ContentType.EPISODE), null) instanceof ContentFragment);

        ContentData recording = content(ContentData.Type.INDIVIDUAL_RECORDING, ContentData.ContentType.MOVIE);
        recording.recording = new Recording();
        recording.recording.id = "rec-1";
        recording.recording.program_id = "prog-1";
        Bundle bundle = new Bundle();
        bundle.putBoolean("NavigateToRecordingDetails", true);
        // The NavigateToRecordingDetails flag in the passed bundle routes an individual recording
        // to the movie recording details screen.
        BaseUiFragment details = navigator.createFragment(recording, bundle);
        assertTrue(details instanceof MovieRecordingDetailsFragment);
        assertSame(recording, ((MovieRecordingDetailsFragment) details).contentData);
        assertEquals("rec-1", details.getArguments().getString("recordingid"));
        assertEquals("prog-1", details.getArguments().getString("refprogramid"));
        // The recording keys go into the fragment's own arguments; the caller's bundle does not
        // gain them.
        assertFalse(bundle.containsKey("recordingid"));
    }

    @Test
    public void opensVoiceSearchOnceOrVoicelessSearchWhenForced() {
        UiFragmentNavigator navigator = app.navigator();
        navigator.openSearch(null);
        app.idle();
        BaseUiFragment search = navigator.uiFragment;
        // Without the session flag, search opens the voice screen.
        assertTrue(search instanceof VoiceSearchFragment);
        navigator.openSearch(null);
        app.idle();
        // A second openSearch while search is on top keeps the same instance instead of stacking
        // another.
        assertSame(search, navigator.uiFragment);

        // Going home first means the next openSearch does not find a search screen already on top.
        navigator.resetToHome();
        app.idle();
        // commit() writes the flag at once, so the very next openSearch reads it.
        SessionStore.getInstance().editor.putBoolean("force_voiceless_search", true).commit();
        navigator.openSearch(null);
        app.idle();
        assertTrue(navigator.uiFragment instanceof VoicelessSearchFragment);
    }

    @Test
    public void showsAndHidesTheTuningScreenWithTheProgramHeader() {
        UiFragmentNavigator navigator = app.navigator();
        navigator.showLoadingFragment(content(ContentData.Type.VOD, ContentData.ContentType.MOVIE));
        app.idle();
        assertFalse(navigator.loadingFragment.isHidden());
        TextView title = navigator.loadingFragment.getView().findViewById(R.id.playback_header_title);
        assertEquals("The Title", title.getText().toString());
        // Showing the screen with content stamps lastUpdate as well as binding the header title.
        assertTrue(navigator.loadingFragment.lastUpdate > 0);
        navigator.hideLoadingFragment();
        app.idle();
        assertTrue(navigator.loadingFragment.isHidden());
    }
}
