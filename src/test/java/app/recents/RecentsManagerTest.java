/*
 * Exercises RecentsManager, the signed-in profile's watch history, against the test backend's JSON
 * data. It covers syncing the server history when a profile is chosen, resume offers on the
 * details screen, posting positions (and keeping them locally when the server fails), and clearing
 * the history on a profile switch or sign-out. Each test signs in first and works on the
 * RecentsManager that the app's services give as the playback source; serverRefIds reads the
 * backend's "profile-1" array directly to see what was posted.
 */
package app.recents;

import android.widget.TextView;

import com.btes.tv.platform.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.controller.content.ContentDetailsFragment;
import app.controller.profile.ProfileSelectionMediator;
import app.core.ContentDataFactory;
import app.core.resume.playback.PlaybackRequest;
import app.playback.PlaybackManager;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signed-in profile's watch history, kept in the store the app's start opens. */
@RunWith(RobolectricTestRunner.class)
public class RecentsManagerTest {
    @Rule
    public AppRule app = new AppRule();

    private RecentsManager recents;

    @Before
    public void signIn() throws Exception {
        AppManager.services.getAccountService().signIn("viewer@example.com");
        recents = (RecentsManager) AppManager.services.playbackSource();
    }

    private static List<String> refIds(List<PlaybackSession> sessions) {
        List<String> ids = new ArrayList<>();
        for (PlaybackSession session : sessions) {
            ids.add(session.listItem.ref_id);
        }
        return ids;
    }

    private static RecentsListItem item(String refId, String position, String duration) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = refId;
        item.ref_type = "vod";
        item.current_stream_position = position;
        item.duration = duration;
        return item;
    }

    private List<String> serverRefIds() {
        // Reads the fake backend's stored history for "profile-1", the place where positions the
        // app posts end up.
        List<String> ids = new ArrayList<>();
        for (JsonElement item : app.backend.data.getAsJsonObject("recents").getAsJsonObject("recents").getAsJsonArray("profile-1")) {
            ids.add(item.getAsJsonObject().get("ref_id").getAsString());
        }
        return ids;
    }

    /** The server's history is synced when the profile is chosen; the details offer to resume; the position reached is posted. */
    @Test
    public void historySyncedOnProfileChoiceOffersResumeAndThePositionIsPosted() throws Exception {
        // A new in-progress entry "v4" (1200 of 5400) is added to the server data before the app
        // signs in, so the sync on profile choice has to bring it down.
        JsonArray history = app.backend.data.getAsJsonObject("recents").getAsJsonObject("recents").getAsJsonArray("profile-1");
        JsonObject watched = new JsonObject();
        watched.addProperty("ref_id", "v4");
        watched.addProperty("ref_type", "vod");
        watched.addProperty("current_stream_position", "1200");
        watched.addProperty("duration", "5400");
        watched.addProperty("creation_time", 1770000000000L);
        history.add(watched);
        app.signIn("viewer@example.com");
        app.await(() -> recents.findRecent("v4") != null);
        // The synced entry comes first, ahead of the two entries the backend already holds.
        assertEquals(Arrays.asList("v4", "vod-1", "program-7"), refIds(recents.getLocalRecents()));
        RecentsQuery inProgress = new RecentsQuery();
        // The flag is a string; "program-7" is left out of the in-progress search while both
        // on-demand entries stay.
        inProgress.inProgress = "true";
        assertEquals(Arrays.asList("v4", "vod-1"), refIds(recents.searchRecents(inProgress).toBlocking().value()));

        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = "v4";
        vod.category = Collections.singletonList("movies");
        app.navigator().openContent(ContentDataFactory.fromInventory(vod));
        ContentDetailsFragment screen = (ContentDetailsFragment) app.navigator().uiFragment;
        app.await(() -> screen.content != null);
        // The synced position makes the details screen offer "Resume", and the playback request
        // starts at the stored 1200.
        assertEquals("Resume movie", ((TextView) screen.requireView().findViewById(R.id.details_play_button)).getText().toString());
        assertEquals("1200", new PlaybackRequest(screen.content).resumeInfo.offset);

        // Removing the entry from the server first means the later check can pass only if the app
        // posts "v4" again.
        history.remove(watched);
        app.click(R.id.details_play_button);
        app.await(() -> "v4".equals(PlaybackManager.getInstance().getCurrent().contentData.id));
        // Pausing playback is what triggers the post being waited for.
        app.controller.pause();
        app.await(() -> serverRefIds().contains("v4"));
        assertTrue(serverRefIds().contains("v4"));
    }

    @Test
    public void progressIsPostedOrKeptLocallyWhenTheServerFails() {
        // Position 100 of 200 is accepted, reaches the server and becomes the resume position.
        assertTrue(recents.postRecents(Collections.singletonList(item("vod-2", "100", "200"))).toBlocking().value());
        assertTrue(serverRefIds().contains("vod-2"));
        assertEquals(100, recents.getResumePosition("vod-2"));

        // A position past the duration is dropped without a request.
        assertFalse(recents.postRecents(Collections.singletonList(item("vod-3", "300", "200"))).toBlocking().value());
        assertNull(recents.findRecent("vod-3"));

        // With the server down, the post reports false, yet position 50 is still kept as the local
        // resume position.
        app.backend.stop();
        assertFalse(recents.postRecents(Collections.singletonList(item("vod-4", "50", "200"))).toBlocking().value());
        assertEquals(50, recents.getResumePosition("vod-4"));
    }

    @Test
    public void signOutAndProfileSwitchClearTheHistory() {
        // Loads the history once, so that the store holds data for the switch to clear.
        recents.observeRecents().toBlocking().value();
        ProfileSelectionMediator selection = app.homeScreen().loginFlowController.profileSelection;
        for (ProfileManager.Profile profile : AppManager.services.getProfileManager().getProfiles()) {
            if (profile.id.equals("profile-2")) {
                selection.model.selectedProfile = profile;
            }
        }
        // The selection model is set to "profile-2" before selectProfile runs, so the switch goes
        // to that profile and clears the stored data of "profile-1".
        selection.selectProfile(null);
        assertEquals("profile-2", recents.profileId);
        assertTrue(recents.store.getRecentsData("profile-1").isEmpty());

        // History is written for the new profile, so the emptiness check after sign-out shows a
        // real clearing.
        assertTrue(recents.postRecents(Collections.singletonList(item("vod-5", "10", "200"))).toBlocking().value());
        AppManager.services.getAccountService().signOut();
        assertNull(recents.profileId);
        assertTrue(recents.store.getRecentsData("profile-2").isEmpty());
    }
}
