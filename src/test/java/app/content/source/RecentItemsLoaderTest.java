/*
 * Resolves the resume_watching section to its recents source and marks v-space as playing. It then
 * feeds five sessions to the loader, which looks each one up and emits content in recents order.
 * The playing title and a recent with no content are left out, and each item is tagged as recently
 * watched.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.data.RecentsListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.ContentTestEnv;
import app.content.routing.SectionRouter;
import app.playback.PlaybackManager;
import app.playback.state.CurrentPlayback;
import app.recents.PlaybackSession;
import rx.Observable;

/** The continue-watching row loads each recent's content from the guide, in recents order, without the title playing. */
@RunWith(RobolectricTestRunner.class)
public class RecentItemsLoaderTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
    }

    @After
    public void tearDown() {
        // The playing title lives on the manager's singleton, so it is cleared before other tests
        // run.
        PlaybackManager.getInstance().controller.currentPlayback = null;
        env.stop();
    }

    private static PlaybackSession recent(String refId, String refType) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = refId;
        item.ref_type = refType;
        return new PlaybackSession(item);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recentsComeInRecentsOrderWithoutTheTitlePlaying() {
        RecentsDataSource source = (RecentsDataSource) new SectionRouter().resolveSection("resume_watching", null).source;
        ContentData playing = new ContentData();
        playing.id = "v-space";
        PlaybackManager.getInstance().controller.currentPlayback = new CurrentPlayback(playing, false);

        // v-space is dropped as the playing id, p-gone yields no title, and v-space-2 stays
        // despite sharing the prefix.
        List<PlaybackSession> recents = Arrays.asList(recent("v-cooking", "vod"), recent("v-space", "vod"),
                recent("p-news", "program"), recent("p-gone", "program"), recent("v-space-2", "vod"));
        List<String> titles = new ArrayList<>();
        for (ContentData data : ((Observable<ContentData>) new RecentItemsLoader(source).call(recents)).toList().toBlocking().single()) {
            titles.add(data.title);
            assertEquals(ContentDataSource.Type.RECENTLY_WATCHED, data.sourceType);
        }
        assertEquals(Arrays.asList("Cooking Hour", "Evening News", "Space Story 2"), titles);
        assertFalse(source.hasMore);
    }
}
