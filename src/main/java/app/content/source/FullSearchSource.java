/*
 * Runs a full search. load writes the source's current position into the query as offset, adds the
 * optional timezone, genre-exclusion and region filters, then calls one of three details endpoints
 * on the guide API. DetailsResultMapper turns each response into a ResponseList using the position
 * at request time. FullSearchUpdater then records total and hasMore on this source and emits the
 * items.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.MobiRestConnector;

import app.content.CapabilityCheck;
import app.content.ParamUtils;
import app.content.SearchFilters;
import app.controller.AppUtils;
import app.search.api.DetailsResultMapper;
import app.search.api.SearchRepository;
import app.vending.bridge.DateFormatUtils;

import java.util.HashMap;

import rx.Observable;

public class FullSearchSource extends ContentDataSource {

    public FullSearchSource() {
        super(Type.FULL_SEARCH_QUERY, SearchQuery.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable load(Object obj){
        SearchQuery searchQuery = (SearchQuery) obj;
        // The offset parameter follows this.position, so paging depends on the position kept by
        // the base class.
        ParamUtils.putInt(searchQuery, "offset", this.position, false, 4, null);
        if (searchQuery.applyFilters) {
            if (CapabilityCheck.isTimezoneEnabled()) {
                searchQuery.addParam("timezone", DateFormatUtils.getTimezone());
            }
            // Regions are sent only together with a genre exclusion, so when there is no exclusion
            // text neither parameter is added.
            String excludedGenres = SearchFilters.getAdultGenreExclusion();
            if (AppUtils.hasText(excludedGenres)) {
                searchQuery.addParam("exclude_genre", excludedGenres);
                searchQuery.addParam("regions",
                        AppManager.services.getProfileManager()
                                .getDynamicSortedUserRegion());
            }
        }

        Observable page;
        // Shared grouping picks the grouped endpoint, using its V2 variant only when the search V2
        // capability is on; otherwise the plain details endpoint is used.
        if(searchQuery.sharedGrouping){
            SearchRepository searchRepository = AppManager.services.getSearchRepository();
            HashMap<String, String> queryParams = searchQuery.params;
            // The position is copied here, so the mapper uses the offset the request was made with
            // even if position changes before the response arrives.
            int offset = this.position;
            String cacheTime = MobiRestConnector.CACHE_TIME_DEFAULT;
            page = (CapabilityCheck.isSearchV2Enabled()
                    ? searchRepository.guideApi.searchDetailsWithSharedGroupingV2(cacheTime, queryParams)
                    : searchRepository.guideApi.searchDetailsWithSharedGrouping(cacheTime, queryParams))
                    .map(new DetailsResultMapper(offset));
        }else{
            SearchRepository searchRepository = AppManager.services.getSearchRepository();
            HashMap<String, String> queryParams = searchQuery.params;
            int offset = this.position;
            String cacheTime = MobiRestConnector.CACHE_TIME_DEFAULT;
            page =
                    searchRepository.guideApi.searchDetails(cacheTime, queryParams).map(new DetailsResultMapper(offset));
        }
        return page.flatMap(new FullSearchUpdater(this));
    }

    @Override
    public boolean isUserSpecific() {
        return false;
    }
}
