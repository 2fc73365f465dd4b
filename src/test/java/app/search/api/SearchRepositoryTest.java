/*
 * Checks SearchRepository against a test backend: raw search hits are turned into content in hit
 * order, other hit types, empty responses and failed lookups give empty lists, and invalid
 * requests fail. It also checks series lookup by id with SeriesFirstEpisodeSelector and
 * SeriesDetailsFetcher. Each test starts its own Backend through AppRule.startBackend and stops it
 * afterwards; no AppRule rule is used, and the repository comes from the app's services.
 */
package app.search.api;


import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.SearchHit;
import com.symerex.client.rest.data.SearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.series.SeriesDetailsFetcher;
import app.series.SeriesFirstEpisodeSelector;
import app.tv.client.platform.AppRule;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {
    private Backend backend;
    private SearchRepository repository;

    @Before
    public void setUp() throws Exception {
        backend = AppRule.startBackend();
        repository = AppManager.services.getSearchRepository();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a search with the default cache time and the query and ref-type parameters.
     */
    private static SearchRequest request(String q, String refTypes) {
        SearchRequest request = new SearchRequest();
        request.cacheTime = MobiRestConnector.CACHE_TIME_DEFAULT;
        request.setParam("q", q);
        request.setParam("ref_types", refTypes);
        return request;
    }

    private static List<String> ids(List<ContentData> items) {
        List<String> ids = new ArrayList<>();
        for (ContentData item : items) ids.add(item.id);
        return ids;
    }

    /** Series and on-demand hits fetched, merged and put back in hit order. */
    @Test
    public void searchHitsBecomeContentInHitOrder() {
        SearchRequest request = request("ocean", "vod,series");
        request.setSort("name", "asc");
        // Sorting by name ascending fixes the hit order the next asserts compare against.
        SearchResponse response = repository.search(request).toBlocking().single();

        ResponseList results = repository.buildSearchResults(request, response).toBlocking().value();

        assertEquals(Arrays.asList("s3", "v4", "s1", "v3", "v2", "v1"), refIds(response.hits));
        // Series and on-demand hits are looked up separately, but the merged items follow the hit
        // order exactly, mixed types included.
        assertEquals(Arrays.asList("s3", "v4", "s1", "v3", "v2", "v1"), ids(results.items));
        assertEquals("Deep Ocean", results.items.get(0).title);
    }

    @Test
    public void hitsOfOtherTypesAndEmptyResponsesFetchNothing() {
        // A "program" search still returns two hits, yet building results from them gives no
        // items.
        SearchResponse response = repository.search(request("storm", "program")).toBlocking().single();
        assertEquals(2, response.hits.size());

        // A null request is accepted here, and an empty response gives an empty list too.
        assertTrue(repository.buildSearchResults(null, response).toBlocking().value().items.isEmpty());
        assertTrue(repository.buildSearchResults(null, new SearchResponse()).toBlocking().value().items.isEmpty());
    }

    @Test
    public void failedInventoryLookupsGiveAnEmptyListNotAnError() {
        SearchResponse response = repository.search(request("ocean", "series,vod")).toBlocking().single();
        // Stopping the backend after the search makes each inventory lookup fail; the result is an
        // empty list, not an error.
        backend.stop();

        assertTrue(repository.buildSearchResults(null, response).toBlocking().value().items.isEmpty());
    }

    @Test
    public void emptyParametersFailWithoutARequest() {
        try {
            repository.searchDetailsAtPosition(new SearchRequest()).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            // The blocking call may rethrow the error wrapped in a RuntimeException, so the
            // message is taken from the cause when one is present.
            assertEquals("Request parameters are invalid", e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }
    }

    /** A series by id, and its first item. */
    @Test
    public void seriesByIdAndItsFirstItem() {
        ResponseList series = repository.fetchSeriesById("s2").toBlocking().single();

        // The selector picks the first item of series "s2", titled "City Lights".
        ContentData first = (ContentData) new SeriesFirstEpisodeSelector("s2").call(series);
        assertEquals("City Lights", first.title);
    }

    @Test
    public void emptySeriesResultFallsBackToTheSeriesDetails() {
        // Given an empty ResponseList, the fetcher loads the details of series "s3" instead, so
        // its title comes back.
        ResponseList fetched = ((rx.Observable<ResponseList>) new SeriesDetailsFetcher(repository, "s3").call(new ResponseList()))
                .toBlocking().single();
        assertEquals("Deep Ocean", fetched.items.get(0).title);

        try {
            // For an id with no results, the selector throws an IllegalStateException that names
            // the id.
            new SeriesFirstEpisodeSelector("x").call(repository.fetchSeriesById("x").toBlocking().single());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("No Series available for series id: x", e.getMessage());
        }
    }

    private static List<String> refIds(List<SearchHit> hits) {
        List<String> ids = new ArrayList<>();
        for (SearchHit hit : hits) ids.add(hit.ref_id);
        return ids;
    }
}
