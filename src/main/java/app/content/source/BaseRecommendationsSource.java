/*
 * Base for recommendation-backed content sources. loadRecommendations adds filter and paging
 * parameters to a query, asks the subclass's fetchRecommendations for the response, and hands that
 * response to RecommendationLoader along with this source. The offset field supplies start_index,
 * and reset sets it back to zero.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.data.RecommendationsResponse;

import app.content.CapabilityCheck;
import app.content.SearchFilters;
import app.controller.AppUtils;

import rx.Observable;

public abstract class BaseRecommendationsSource extends ContentDataSource<QueryParams> {
    /**
     * Sent as start_index on each load; this class never advances it, and reset returns it to
     * zero.
     */
    public long offset = 0;

    public BaseRecommendationsSource(Type type) {
        super(type, null);
    }

    public abstract Observable<RecommendationsResponse> fetchRecommendations(
            QueryParams queryParams);

    /**
     * Changes the given query in place before fetching. Filter parameters are added only when
     * applyFilters is set, but paging parameters are always added.
     */
    public Observable<ContentData> loadRecommendations(QueryParams queryParams) {
        if (queryParams.applyFilters) {
            queryParams.append("region", CapabilityCheck.getRegion());
            // Moves the child_protection_rating value to the parental_rating key, and the next
            // lines drop drm_rights and also append the current filter rating under
            // parental_rating.
            queryParams.addParam("parental_rating", queryParams.removeParam("child_protection_rating"));
            queryParams.removeParam("drm_rights");
            queryParams.append("parental_rating", SearchFilters.getChildProtectionRating());
            queryParams.append("device", AppManager.getDeviceType());
            String excludedGenres = SearchFilters.getAdultGenreExclusion();
            if(AppUtils.hasText(excludedGenres)) {
                queryParams.addParam("exclude_genre", excludedGenres);
            }
        }
        queryParams.addParam("start_index", Long.toString(offset));
        // Example: pageSize 80 gives length 50, and pageSize 20 gives length 20.
        queryParams.addParam("length", Integer.toString(pageLength()));
        return fetchRecommendations(queryParams)
                .flatMap(new RecommendationLoader(this));
    }

    @Override
    public void reset() {
        offset = 0;
        super.reset();
    }

    /**
     * Caps the requested page at 50 items; subclasses may override this.
     */
    public int pageLength() {
        return Math.min(pageSize, 50);
    }
}
