/*
 * Passes section ids with urls, or section names with argument strings, to one router and checks
 * which registered source and request come back. Search urls carry their query over, and
 * shared.json also turns on shared grouping. app: urls fall back to the name after the colon.
 * Offer arguments become status and purchase-type lists. A name or url with no match yields null.
 */
package app.content.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.content.ContentTestEnv;
import app.content.source.SearchQuery;
import app.core.ContentDataFactory;
import app.sections.SectionRequest;
import app.tv.connect.core.content.query.PurchaseQueryParams;

/** Section ids and urls to requests of the sources the app registers. */
@RunWith(RobolectricTestRunner.class)
public class SectionRouterTest {
    private ContentTestEnv env;
    private final SectionRouter router = new SectionRouter();

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void sharedSearchUrlAsksForSharedGroupingInTheUsersRegions() {
        SectionRequest request = router.resolveUrl("row-1", "http://host/guide/shared.json?q=space&length=5");
        assertSame(ContentDataFactory.getDataSource(ContentDataSource.Type.FULL_SEARCH_QUERY), request.source);
        SearchQuery query = (SearchQuery) request.request;
        assertTrue(query.sharedGrouping);
        assertEquals("space", query.getParam("q"));
        // The value joins national with the signed-in user's region-1, which is why the
        // environment signs in.
        assertEquals("national,region-1", query.getParam("regions"));

        // search.json differs from shared.json only in its path and leaves shared grouping off.
        SearchQuery plain = (SearchQuery) router.resolveUrl("row-2", "http://host/guide/search.json?q=news").request;
        assertFalse(plain.sharedGrouping);
    }

    @Test
    public void unknownIdFallsBackToTheNameInTheAppUrl() {
        SectionRequest request = router.resolveUrl("carousel-7", "app:networks");
        assertSame(ContentDataFactory.getDataSource(ContentDataSource.Type.NETWORK), request.source);
        assertEquals("program,vod", ((SearchRequest) request.request).getParam("ref_types"));
        // An app: name with no registered source gives null rather than a default section.
        assertNull(router.resolveUrl("carousel-7", "app:nothing_here"));
        assertEquals(ContentDataSource.Type.SPORTS_ON_NOW, router.resolveUrl("carousel-8", "app:sports_on_now").source.type);
        // A url path that is neither search nor shared is not routed.
        assertNull(router.resolveUrl("carousel-7", "http://host/other.json?q=x"));
    }

    @Test
    public void offerArgsBecomeStatusAndPurchaseTypeFilters() {
        // Arguments are key=value pairs split on &, with comma lists as values, so
        // MRC_ACTIVE,PREPAID becomes two statuses.
        PurchaseQueryParams params = (PurchaseQueryParams) router
                .resolveSection("offers", "status=MRC_ACTIVE,PREPAID&purchase_type=content").request;
        assertEquals(Arrays.asList("MRC_ACTIVE", "PREPAID"), params.statuses);
        assertEquals(Arrays.asList("content"), params.purchaseTypes);
        // A key with no value adds no filter.
        PurchaseQueryParams bare = (PurchaseQueryParams) router.resolveSection("offers", "status&purchase_type=content").request;
        assertTrue(bare.statuses.isEmpty());
        assertEquals(Arrays.asList("content"), bare.purchaseTypes);

        // available_packages takes no arguments and still comes with preset statuses.
        PurchaseQueryParams available = (PurchaseQueryParams) router.resolveSection("available_packages", null).request;
        assertEquals(Arrays.asList("MRC_AVAILABLE", "TRIAL_AVAILABLE"), available.statuses);
    }
}
