package app.recents;

import com.google.gson.JsonElement;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.RecentsListItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.controller.profile.ProfileSelectionMediator;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** D10-D13: the signed-in profile's watch history, kept in the store the app's start opens. */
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
        List<String> ids = new ArrayList<>();
        for (JsonElement item : app.backend.data.getAsJsonObject("recents").getAsJsonObject("recents").getAsJsonArray("profile-1")) {
            ids.add(item.getAsJsonObject().get("ref_id").getAsString());
        }
        return ids;
    }

    @Test
    public void historySyncedIntoTheStoreAndLookedUp() {
        assertEquals(Arrays.asList("vod-1", "program-7"), refIds(recents.observeRecents().toBlocking().value()));
        assertEquals(Arrays.asList("vod-1", "program-7"), refIds(recents.getLocalRecents()));
        assertEquals(600, recents.getResumePosition("vod-1"));
        assertEquals(0, recents.getResumePosition("vod-unknown"));
        assertEquals("1800", recents.findRecent("program-7").listItem.duration);

        RecentsQuery inProgress = new RecentsQuery();
        inProgress.inProgress = "true";
        assertEquals(Collections.singletonList("vod-1"), refIds(recents.searchRecents(inProgress).toBlocking().value()));
        RecentsQuery programs = new RecentsQuery();
        programs.refTypes = "program";
        assertEquals(Collections.singletonList("program-7"), refIds(recents.searchRecents(programs).toBlocking().value()));
    }

    @Test
    public void progressIsPostedOrKeptLocallyWhenTheServerFails() {
        assertTrue(recents.postRecents(Collections.singletonList(item("vod-2", "100", "200"))).toBlocking().value());
        assertTrue(serverRefIds().contains("vod-2"));
        assertEquals(100, recents.getResumePosition("vod-2"));

        // A position past the duration is dropped without a request.
        assertFalse(recents.postRecents(Collections.singletonList(item("vod-3", "300", "200"))).toBlocking().value());
        assertNull(recents.findRecent("vod-3"));

        app.backend.stop();
        assertFalse(recents.postRecents(Collections.singletonList(item("vod-4", "50", "200"))).toBlocking().value());
        assertEquals(50, recents.getResumePosition("vod-4"));
    }

    @Test
    public void signOutAndProfileSwitchClearTheHistory() {
        recents.observeRecents().toBlocking().value();
        ProfileSelectionMediator selection = app.homeScreen().loginFlowController.profileSelection;
        for (ProfileManager.Profile profile : AppManager.services.getProfileManager().getProfiles()) {
            if (profile.id.equals("profile-2")) {
                selection.model.selectedProfile = profile;
            }
        }
        selection.selectProfile(null);
        assertEquals("profile-2", recents.profileId);
        assertTrue(recents.store.getRecentsData("profile-1").isEmpty());

        assertTrue(recents.postRecents(Collections.singletonList(item("vod-5", "10", "200"))).toBlocking().value());
        AppManager.services.getAccountService().signOut();
        assertNull(recents.profileId);
        assertTrue(recents.store.getRecentsData("profile-2").isEmpty());
    }
}
