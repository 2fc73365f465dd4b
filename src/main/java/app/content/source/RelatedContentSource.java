/*
 * Loads content related to a reference item. With recommendations enabled it takes the base class
 * path: paging and filter parameters are added, and fetchRecommendations calls the related-content
 * endpoint with the active profile id and the auth token. Otherwise load builds a SearchRequest
 * from the query's refId, refTypes and recommendation_type and calls the search repository's
 * related-content endpoint. That fallback maps results through RelatedResultsMapper and then
 * RelatedContentUpdater.
 */
package app.content.source;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.RecommendationsResponse;

import app.content.CapabilityCheck;
import app.controller.AppUtils;
import app.search.api.RelatedResultsMapper;
import app.search.api.SearchRepository;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public class RelatedContentSource extends BaseRecommendationsSource{
    public final AuthController authController;

    public RelatedContentSource(AuthController authController) {
        super(Type.RELATED_CONTENT);
        this.authController = authController;
    }

    @Override
    public Observable load(Object obj){
        QueryParams relatedQuery = (QueryParams) obj;
        if (CapabilityCheck.isRecommendationsEnabled()) {
            if (CapabilityCheck.isOutOfHomeEnabled()) {
                // The flag is sent only when it is true, so its value is always "true".
                relatedQuery.addParam("is_out_of_home_enabled", Boolean.toString(CapabilityCheck.isOutOfHomeEnabled()));
            }
            return loadRecommendations(relatedQuery);
        }

        SearchRequest searchRequest = null;
        // Both refId and refTypes must be present; if either is null, no request is built and load
        // completes empty.
        if (relatedQuery.refId != null && relatedQuery.refTypes != null) {
            searchRequest = new SearchRequest();
            searchRequest.setString("ref_id", relatedQuery.refId);
            searchRequest.setList("ref_types", relatedQuery.refTypes);
            searchRequest.setString("recommendation_type",
                    relatedQuery.getParam("recommendation_type"));
        }
        if(searchRequest == null){
            return EmptyObservableHolder.instance();
        }else {
            // A missing ref_id or profile id becomes an IllegalArgumentException error that
            // reaches the subscriber; RelatedContentUpdater runs only on successful results.
            SearchRepository searchRepository = AppManager.services.getSearchRepository();
            // Without a reference id and a profile id the related-content request cannot be built
            return (!AppUtils.isEmpty(searchRequest.getParam("ref_id"))
                    && !AppUtils.isEmpty(searchRequest.getProfileId())
                    ? searchRepository.guideApi.getRelatedContent(searchRequest.getProfileId(),
                            searchRequest.getParam("ref_id"), searchRequest.getParam("recommendation_type"),
                            searchRequest.getParam("facets"), searchRequest.getPageLength().intValue(),
                            searchRequest.getParam("regions"))
                            .flatMap(new RelatedResultsMapper(searchRepository, searchRequest))
                    : Observable.error(new IllegalArgumentException("Request parameters are invalid")))
                    .flatMap(new RelatedContentUpdater(this));
        }
    }

    @Override
    public Object createQuery(){
        return new QueryParams();
    }

    @Override
    public boolean isUserSpecific() {
        // The source is user-specific only on the recommendations path, which sends the active
        // profile id.
        return CapabilityCheck.isRecommendationsEnabled();
    }

    @Override
    public int pageLength() {
        return pageSize;
    }

    @Override
    public Observable<RecommendationsResponse> fetchRecommendations(QueryParams queryParams){
        return AppManager.services
                .getGuideApi()
                .getRelatedContent(ProfileManager.getInstance().getActiveProfileId(),
                        ("series".equalsIgnoreCase(queryParams.refType) ? "series" : "shared_ref") + "|" + queryParams.contentId,
                        authController.getAuthToken(), queryParams.params);
    }
}
