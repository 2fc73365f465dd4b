/*
 * Pages a routed search row through its full-search source and fetches one VOD title by id,
 * collecting titles through a blocking helper. Each fetch returns the next page and updates the
 * source's total and whether more can load. So the same source and request are fetched twice to
 * get both pages. No user is signed in.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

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
import app.content.routing.SectionRouter;
import app.sections.SectionRequest;
import app.core.ContentDataFactory;

/** A search row paged through the app's full-search source; one title by id. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSourcesTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(false);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @SuppressWarnings("unchecked")
    static List<String> titles(ContentDataSource source, Object request) {
        List<String> titles = new ArrayList<>();
        // fetch emits the page's items one at a time; toList with a blocking single gathers them
        // in the order emitted.
        for (ContentData data : (List<ContentData>) source.fetch(request).toList().toBlocking().single()) {
            titles.add(data.title);
        }
        return titles;
    }

    @Test
    public void searchRowPagesThroughItsHitsAndAnEmptySearchEndsWithNothing() {
        SectionRequest row = new SectionRouter().resolveUrl("row", "http://host/guide/search.json?q=ocean&ref_types=vod&length=3");
        assertTrue(row.source instanceof FullSearchSource);
        assertEquals(Arrays.asList("Ocean Tales: Reefs", "Ocean Tales: Kelp", "Ocean Tales: Ice"), titles(row.source, row.request));
        // total is the hit count, 4, while length=3 caps the page, so one hit is left and more can
        // load.
        assertEquals(4, row.source.total);
        assertTrue(row.source.canLoadMore());
        assertEquals(Collections.singletonList("Ocean Film"), titles(row.source, row.request));
        assertFalse(row.source.canLoadMore());

        SectionRequest none = new SectionRouter().resolveUrl("row", "http://host/guide/search.json?q=nothing-like-this");
        none.source.reset();
        // A search with no hits gives an empty page and sets total to 0.
        assertEquals(Collections.emptyList(), titles(none.source, none.request));
        assertEquals(0, none.source.total);
    }

    @Test
    public void oneTitleByIdIsOnePage() {
        ContentDataSource vod = ContentDataFactory.getDataSource(ContentDataSource.Type.VOD);
        // For the VOD source the request is the title's id itself, and the one match fills the
        // only page.
        assertEquals(Collections.singletonList("Space Story"), titles(vod, "v-space"));
        assertEquals(1, vod.total);
        assertFalse(vod.canLoadMore());
    }
}
