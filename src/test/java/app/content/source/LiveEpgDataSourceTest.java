/*
 * Checks the live on-now source's default request and first fetch with adult-genre exclusion on.
 * Also checks the catch-up source over a channel list and a time window. The clock reads NOW and a
 * user is signed in.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.content.ContentTestEnv;
import app.core.ContentDataFactory;
import app.core.FeatureConfig;

/** The live on-now row, and catch-up programs of channels in a time window. */
@RunWith(RobolectricTestRunner.class)
public class LiveEpgDataSourceTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static List<String> ids(List<ContentData> items) {
        List<String> ids = new ArrayList<>();
        for (ContentData item : items) ids.add(item.id);
        return ids;
    }

    @Test
    public void onNowRowShowsProgramsAiringInTheUsersRegionsByChannel() throws Exception {
        FeatureConfig.getInstance().features.put("enable_exclude_genre", true)
                .put("filter_adult_ratings_list", new JSONArray(Collections.singletonList("Adult")));
        LiveEpgDataSource source = new LiveEpgDataSource();
        SearchRequest request = (SearchRequest) source.getDefaultRequest();
        // start_time is the environment's NOW in seconds, and regions are national plus the
        // signed-in user's region.
        assertEquals("1700001000", request.getParam("start_time"));
        assertEquals("national,region-1", request.getParam("regions"));

        @SuppressWarnings("unchecked")
        List<ContentData> onNow = (List<ContentData>) source.fetch(request).toList().toBlocking().single();
        // The fetch moves offset to 2, the number of items returned, and with nothing left hasMore
        // is false.
        assertEquals(Arrays.asList("p-news", "p-match"), ids(onNow));
        assertEquals(2, source.offset);
        assertFalse(source.hasMore);
    }

    @Test
    public void catchupWindowGivesEndedProgramsStillInTheirCatchupTime() {
        CatchupWindow window = new CatchupWindow();
        window.channelIds = Arrays.asList("ch-1", "ch-2");
        // The window starts 250000 s before NOW and lasts 260000 s, so it ends 10000 s after NOW.
        // Of ch-1 and ch-2's programs in that span, only p-morning comes back.
        window.startTime = ContentTestEnv.NOW - 250000;
        window.timeslice = 260000;
        List<ContentData> programs = ((CatchupSource) ContentDataFactory.getDataSource(ContentDataSource.Type.CATCHUP)).fetch(window).toList().toBlocking().single();
        assertEquals(Collections.singletonList("p-morning"), ids(programs));
    }
}
