/*
 * Checks the "related to movies" row. With the metadata lookup feature on, the router resolves
 * that section to a RelatedToRecentsSource. The test swaps that source's recents source for an
 * anonymous one, which records the query it gets and answers with one VOD recent. The row's titles
 * are then read through CatalogueSourcesTest.titles, and the test checks the recents query's
 * category and limit and that the source kept the recent as its last content. A ContentTestEnv is
 * built in setUp and stopped in tearDown, so each test runs in its own environment.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.content.ContentTestEnv;
import app.content.routing.SectionRouter;
import app.core.FeatureConfig;
import app.recents.RecentsQuery;
import app.sections.SectionRequest;
import rx.Observable;

/**
 * Because you watched: the latest movie recent, looked up in full in the inventory, gives the
 * titles related to it. The recents come from a source in the test (the profile's history needs ObjectBox).
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedToRecentsSourceTest {
    private ContentTestEnv env;
    /**
     * Set by the replaced recents source when the row loads. It stays null if load is never
     * called, and the asserts on it would then throw.
     */
    private RecentsQuery asked;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void theLatestMovieWatchedGivesItsRelatedTitles() throws Exception {
        // Writes into the shared FeatureConfig singleton, so the flag is on when the row loads.
        FeatureConfig.getInstance().features.put("metadata_lookup", true);
        SectionRequest row = new SectionRouter().resolveSection("related_to_movies", null);
        RelatedToRecentsSource source = (RelatedToRecentsSource) row.source;
        // Must be assigned before titles is called, because that call is what makes the row load
        // its recents.
        source.recentSource = new ContentDataSource<Object>(ContentDataSource.Type.RECENTLY_WATCHED) {
            @Override
            public Observable<ContentData> load(Object query) {
                asked = (RecentsQuery) query;
                ContentData recent = new ContentData();
                recent.id = "v-space";
                recent.refType = "vod";
                recent.inventoryId = "v-space";
                return Observable.just(recent);
            }
        };
        // titles drives the load, so asked and lastContent are only set once this line has run;
        // the asserts below depend on that order.
        assertEquals(Arrays.asList("City Drama", "Evening News", "Cooking Hour"), CatalogueSourcesTest.titles(source, row.request));
        assertEquals("movies", asked.category);
        assertEquals(15, asked.limit);
        assertEquals("v-space", source.lastContent.id);
    }
}
