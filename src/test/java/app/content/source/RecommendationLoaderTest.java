package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.data.RecommendationsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.ContentTestEnv;
import rx.Observable;

/** C5: more like this, series and shared refs looked up apart and put back in the server's order. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationLoaderTest {
    private ContentTestEnv env;

    /** The recommendations source's fetch, as the related content source makes it. */
    private final BaseRecommendationsSource source = new BaseRecommendationsSource(ContentDataSource.Type.RELATED_CONTENT) {
        @Override
        public Observable<RecommendationsResponse> fetchRecommendations(QueryParams queryParams) {
            return AppManager.services.getGuideApi().getRelatedContent("profile-1",
                    queryParams.refType + "|" + queryParams.contentId,
                    AppManager.services.getAccountService().getAuthToken(), queryParams.params);
        }
    };

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private List<String> titles(QueryParams query) {
        List<String> titles = new ArrayList<>();
        for (ContentData data : source.loadRecommendations(query).toList().toBlocking().single()) {
            titles.add(data.title);
        }
        return titles;
    }

    @Test
    public void relatedTitlesKeepTheServersOrderAcrossPages() {
        QueryParams query = new QueryParams();
        query.refType = "shared_ref";
        query.contentId = "sr-space";
        query.addParam("child_protection_rating", "PG");
        source.setPageSize(80);
        assertEquals(50, source.pageLength());
        assertEquals(Arrays.asList("City Drama", "Evening News", "Cooking Hour"), titles(query));
        assertEquals("PG", query.getParam("parental_rating"));
        assertEquals("national,region-1", query.getParam("region"));
        assertFalse(source.hasMore);

        source.setPageSize(2);
        assertEquals(Arrays.asList("City Drama", "Evening News"), titles(query));
        assertEquals(2, source.offset);
        assertEquals(Arrays.asList("Cooking Hour"), titles(query));
    }
}
