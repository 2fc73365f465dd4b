/*
 * Wraps the guide API for search. It chooses between the plain, shared-grouping and V2
 * shared-grouping endpoints, pages detail results by offset, fetches series and on-demand
 * inventories by id, and extracts suggestion names. buildSearchResults ties these together: it
 * splits search hits into series ids and VOD ids, fetches both groups in parallel, flattens them
 * into one list, and hands that list to SearchResultsOrderer along with the original hit order.
 */
package app.search.api;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHit;
import com.symerex.client.rest.data.SearchResponse;

import app.content.CapabilityCheck;
import app.controller.AppUtils;
import app.core.ContentDataFactory;
import app.util.StringBuilderUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Single;

import rx.internal.operators.EmptyObservableHolder;
import rx.schedulers.Schedulers;

public class SearchRepository {
    public final GuideAPI guideApi;
    public final GuideAPI sharedGuideApi;

    @SuppressWarnings("unused")
    public final AuthController authController;

    public SearchRepository(GuideAPI guideAPI, GuideAPI sharedGuideAPI, AuthController authController) {
        this.guideApi = guideAPI;
        this.sharedGuideApi = sharedGuideAPI;
        this.authController = authController;
    }

    @SuppressWarnings("unchecked")
    public final Observable<ResponseList> fetchInventories(List<String> ids, boolean isSeriesRequest) {
        if (ids.isEmpty()) return EmptyObservableHolder.instance();
        Observable results;
        if (isSeriesRequest) {
            results = AppUtils.isEmpty(ids) ?
                    StringBuilderUtils.errorObservable("Series ids list is empty!") :
                    guideApi.getSeriesDetails(MobiRestConnector.CACHE_TIME_DEFAULT,
                            AppUtils.join(ids)).flatMap(SeriesToContentResult.INSTANCE);
        } else {
            results = AppUtils.isEmpty(ids) ?
                    StringBuilderUtils.errorObservable("Inventory ids list is empty!") :
                    guideApi.getOnDemand(AppUtils.join(ids)).flatMap((rx.functions.Func1<Object, Observable<com.symerex.client.rest.data.VideoOnDemandData>>) InventoriesExtractor.INSTANCE)
                            .map(ContentDataFactory::fromInventory).toList().map(ResponseList::new);
        }

        // Each call subscribes on a new thread, so the two fetches in buildSearchResults run
        // concurrently. Errors become a value from InventoryErrorHandler, so one failed group does
        // not fail the merge.
        return results.subscribeOn(Schedulers.newThread()).onErrorReturn(InventoryErrorHandler.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public final Single<ResponseList> buildSearchResults(SearchRequest request, SearchResponse searchResponse) {
        if (searchResponse == null || AppUtils.isEmpty(searchResponse.hits)) {
            return Single.just(new ResponseList());
        }

        ArrayList<String> inventoryOrder = new ArrayList<>();
        ArrayList<String> vodIds = new ArrayList<>();
        ArrayList<String> seriesIds = new ArrayList<>();
        for (SearchHit hit : searchResponse.hits) {
            // Every hit's id is kept for ordering, but only series and vod hits are fetched.
            // Example: hits vod A, series S and program P give vodIds [A], seriesIds [S] and order
            // [A, S, P].
            inventoryOrder.add(hit.ref_id);
            if ("series".equals(hit.ref_type)) {
                seriesIds.add(hit.ref_id);
            } else if ("vod".equals(hit.ref_type)) {
                vodIds.add(hit.ref_id);
            }
        }

        Observable<ResponseList> series = fetchInventories(seriesIds, true);
        // Merged results arrive in whatever order the threads finish, so SearchResultsOrderer
        // receives the hit order to rebuild the sequence.
        return Observable.merge(fetchInventories(vodIds, false), series)
                .flatMap(ContentResultToObservable.INSTANCE)
                .toList()
                .toSingle()
                .map(new SearchResultsOrderer(inventoryOrder, searchResponse, request));
    }

    public Observable<List<String>> searchSuggestions(SearchRequest request) {
        String query = request.getParam("q");
        Integer pageLength = request.getPageLength();
        // The local named facets holds the request's profile id, which is passed as the third
        // argument of searchSuggestions.
        String facets = request.getProfileId();
        return guideApi.searchSuggestions(query, pageLength, facets).map(SuggestionNamesExtractor.INSTANCE);
    }

    public Observable<ResponseList> fetchSeriesById(String seriesId) {
        // An empty id fails fast with an error observable instead of calling the endpoint.
        if (AppUtils.isEmpty(seriesId)) return StringBuilderUtils.errorObservable("Series ID is empty!");
        List<String> ids = Arrays.asList(seriesId);
        return AppUtils.isEmpty(ids) ?
                StringBuilderUtils.errorObservable("Series ids list is empty!") :
                guideApi.getSeriesDetails(MobiRestConnector.CACHE_TIME_DEFAULT, AppUtils.join(ids))
                        .flatMap(SeriesToContentResult.INSTANCE);
    }

    public final Observable<SearchResponse> search(SearchRequest request) {
        // The request's cacheTime and params go unchanged to either the grouped or the plain
        // search endpoint.
        if (request.sharedGrouping) {
            return guideApi.searchWithSharedGrouping(request.cacheTime, request.params);
        }
        return guideApi.search(request.cacheTime, request.params);
    }

    public Observable<SearchDetailsResponse> searchDetails(SearchRequest request) {
        // Empty params give an error instead of an unfiltered request; V2 applies only to shared
        // grouping.
        if (request.getParams().isEmpty()) return Observable.error(new Exception("Request parameters are invalid"));
        if (request.sharedGrouping) {
            if (CapabilityCheck.isSearchV2Enabled()) {
                return guideApi.searchDetailsWithSharedGroupingV2(request.cacheTime, request.params);
            }
            return guideApi.searchDetailsWithSharedGrouping(request.cacheTime, request.params);
        }
        return guideApi.searchDetails(request.cacheTime, request.params);
    }

    @SuppressWarnings("unchecked")
    public Observable<ResponseList> searchDetailsAtPosition(SearchRequest request) {
        // There are three outcomes. No offset completes empty. A paged request takes the single
        // details response and lets SearchPageLoader build the page. Otherwise each response is
        // mapped at that offset by DetailsResultMapper.
        if (request.getParams().size() == 0) return Observable.error(new Exception("Request parameters are invalid"));

        Observable<SearchDetailsResponse> data = searchDetails(request);
        Integer offset = request.getOffset();
        if (offset != null) {
            if (request.paged) {
                // toSingle fails unless searchDetails emits exactly one response.
                return data.toSingle().flatMap(new SearchPageLoader(this, offset)).toObservable();
            } else {
                return toPositionResults(data, offset);
            }
        } else {
            return EmptyObservableHolder.instance();
        }
    }

    public final Observable<ResponseList> toPositionResults(Observable<SearchDetailsResponse> data, int offset) {
        // Each details response becomes a ResponseList through a DetailsResultMapper built with
        // the given offset.
        return data.map(new DetailsResultMapper(offset));
    }

}
