package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.symerex.client.connect.core.datasources.ContentDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.content.ContentTestEnv;
import app.tv.connect.core.content.DataSources;

/** C5: more like this through the app's related content source, in the server's order. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationLoaderTest {
    private ContentTestEnv env;

    private RelatedContentSource source;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
        source = (RelatedContentSource) DataSources.get(ContentDataSource.Type.RELATED_CONTENT);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void relatedTitlesKeepTheServersOrderAcrossPages() {
        QueryParams query = new QueryParams();
        query.refType = "shared_ref";
        query.contentId = "sr-space";
        query.addParam("child_protection_rating", "PG");
        source.setPageSize(80);
        assertEquals(Arrays.asList("City Drama", "Evening News", "Cooking Hour"), CatalogueSourcesTest.titles(source, query));
        assertEquals("PG", query.getParam("parental_rating"));
        assertEquals("national,region-1", query.getParam("region"));
        assertFalse(source.hasMore);

        source.setPageSize(2);
        source.reset();
        assertEquals(Arrays.asList("City Drama", "Evening News"), CatalogueSourcesTest.titles(source, query));
        assertEquals(2, source.offset);
        assertEquals(Arrays.asList("Cooking Hour"), CatalogueSourcesTest.titles(source, query));
    }
}
