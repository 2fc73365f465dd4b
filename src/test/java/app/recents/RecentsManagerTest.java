package app.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.symerex.client.MyObjectBox;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.PrefsAPI;
import com.symerex.client.rest.data.RecentsListItem;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import io.objectbox.BoxStore;

/** ObjectBox has native code for x86_64 only: on other machines these tests are skipped. */
@RunWith(RobolectricTestRunner.class)
public class RecentsManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private BoxStore boxStore;
    private RecentsManager manager;

    @Before
    public void setUp() throws Exception {
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        backend = new Backend().start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_config_host", backend.baseUrl()).commit();
        AppManager.init(app);
        AppManager.services.getAccountService().signIn("viewer@example.com");
        boxStore = MyObjectBox.builder().directory(folder.newFolder()).build();
        manager = new RecentsManager(boxStore, AppManager.services.getProfileManager().activeProfileId,
                AppManager.services.getAccountService(), AppManager.services.getRestConnector().create(PrefsAPI.class));
    }

    @After
    public void tearDown() {
        if (boxStore != null) {
            boxStore.close();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    private static RecentsListItem item(String refId, String position, String duration) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = refId;
        item.ref_type = "vod";
        item.current_stream_position = position;
        item.duration = duration;
        return item;
    }

    private static List<String> refIds(List<PlaybackSession> sessions) {
        List<String> ids = new ArrayList<>();
        for (PlaybackSession session : sessions) {
            ids.add(session.listItem.ref_id);
        }
        return ids;
    }

    @Test
    public void historyIsSyncedFromTheServerIntoTheStore() {
        assertEquals(Arrays.asList("vod-1", "program-7"), refIds(manager.observeRecents().toBlocking().value()));
    }

    @Test
    public void localProgressNewerThanTheServerSurvivesASync() {
        manager.store.saveRecent(manager.profileId, new PlaybackSession(item("vod-1", "900", "5400")));
        manager.observeRecents().toBlocking().value();
        assertEquals(900, manager.getResumePosition("vod-1"));
    }

    @Test
    public void progressIsPostedAndStored() {
        List<RecentsListItem> progress = Arrays.asList(item("vod-9", "30", "100"), item("vod-10", "200", "100"));

        assertTrue(manager.postRecents(progress).toBlocking().value());

        String stored = backend.data.getAsJsonObject("recents").toString();
        assertTrue(stored.contains("\"vod-9\"") && !stored.contains("\"vod-10\""));
        assertEquals(30, manager.getResumePosition("vod-9"));
    }

    @Test
    public void progressIsKeptLocallyWhenTheServerRefuses() {
        backend.data.getAsJsonObject("tokens").entrySet().clear();
        assertEquals(Boolean.FALSE, manager.postRecents(Arrays.asList(item("vod-9", "30", "100"))).toBlocking().value());
        assertEquals(30, manager.getResumePosition("vod-9"));
        assertEquals(Boolean.FALSE, manager.postRecents(Arrays.asList(item("vod-9", "-1", "100"))).toBlocking().value());
    }

    @Test
    public void historyAndResumePointLookUps() {
        manager.observeRecents().toBlocking().value();
        assertEquals(600, manager.getResumePosition("vod-1"));
        assertEquals(0, manager.getResumePosition("vod-404"));
        assertNull(manager.findRecent("vod-404"));

        RecentsQuery programs = new RecentsQuery();
        programs.refTypes = "program";
        assertEquals(Arrays.asList("program-7"), refIds(manager.searchRecents(programs).toBlocking().value()));
        RecentsQuery inProgress = new RecentsQuery();
        inProgress.inProgress = "true";
        assertEquals(Arrays.asList("vod-1"), refIds(manager.searchRecents(inProgress).toBlocking().value()));
        RecentsQuery byIds = new RecentsQuery();
        byIds.refIds = "program-7,vod-404";
        assertEquals(Arrays.asList("program-7"), refIds(manager.searchRecents(byIds).toBlocking().value()));
    }

    @Test
    public void signingOutClearsTheHistory() {
        AppManager.services.boxStore = boxStore;
        RecentsManager recents = (RecentsManager) AppManager.services.playbackSource();
        recents.observeRecents().toBlocking().value();
        AppManager.services.getAccountService().signOut();
        assertNull(recents.profileId);
        assertEquals(0, recents.store.recentsBox.count());
    }
}
