/*
 * Turns a recommendations response into content items. It advances the source's paging from
 * next_index and splits the recommended root ids into series ids and shared-ref ids. It requests
 * details for each group and zips the two lists through RecommendationMerger, which can restore
 * the response order. A group with no ids is replaced by an empty list, so zip still emits once.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.Recommendation;
import com.symerex.client.rest.data.RecommendationsResponse;

import app.controller.AppUtils;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

public final class RecommendationLoader implements rx.functions.Func1<RecommendationsResponse, Observable<ContentData>> {

    public final BaseRecommendationsSource source;

    public RecommendationLoader(BaseRecommendationsSource source) {
        this.source = source;
    }

    @Override
    public final Observable<ContentData> call(RecommendationsResponse response) {
        Objects.requireNonNull(source);
        // next_index becomes the next offset, and hasMore holds only while it is above 0, so 0 or
        // a negative value ends paging.
        source.offset = response.next_index;
        source.hasMore = source.offset > 0L;

        // An empty or null list still updates paging before returning an empty stream.
        if (AppUtils.isEmpty(response.recommendation)) {
            return EmptyObservableHolder.instance();
        } else {
            List<String> orderedIds = new ArrayList<>();
            List<String> seriesRecommendationIds = new ArrayList<>();
            List<String> sharedRefRecommendationIds = new ArrayList<>();

            for (Recommendation item : response.recommendation) {
                // Every id is recorded in response order for the merger.
                orderedIds.add(item.metadata_root_id);

                // A refType of "series", in any case, goes to the series lookup; every other type
                // goes to the shared-ref lookup.
                if ("series".equalsIgnoreCase(item.refType)) {
                    seriesRecommendationIds.add(item.metadata_root_id);
                } else {
                    sharedRefRecommendationIds.add(item.metadata_root_id);
                }
            }

            GuideAPI guideApi = AppManager.services.getGuideApi();

            Observable<? extends List<ContentData>> seriesRecommendationsObs;

            // series recommendations:
            if (AppUtils.isEmpty(seriesRecommendationIds)) {
                // The empty list stands in for the missing request, so zip has a value from this
                // side.
                seriesRecommendationsObs = ScalarSynchronousObservable.create(Collections.emptyList());
            } else {
                String seriesIds = AppUtils.join(seriesRecommendationIds);

                seriesRecommendationsObs = guideApi.
                        getSeriesDetailsV2(null, null, seriesIds).
                        map(SeriesResponseMapper.INSTANCE);
            }

            Observable<? extends List<ContentData>> sharedRefRecommendationsObs;

            // shared ref recommendations:
            if (AppUtils.isEmpty(sharedRefRecommendationIds)) {
                sharedRefRecommendationsObs = ScalarSynchronousObservable.create(Collections.emptyList());
            } else {
                String ids = AppUtils.join(sharedRefRecommendationIds);

                AppSession session = AppManager.services;
                // Shared-ref details are requested for the profile's dynamic sorted user region.
                String region = session.getProfileManager().getDynamicSortedUserRegion();

                sharedRefRecommendationsObs = guideApi.
                        getSharedRefDetails(region, null, null, ids).
                        map(SharedRefMapper.INSTANCE);
            }

            // zip pairs the single list from each side; flatMap then emits the merged list item by
            // item.
            return Observable.zip(seriesRecommendationsObs,
                    sharedRefRecommendationsObs,
                    new RecommendationMerger(source, orderedIds)).
                    flatMap(Observable::from);
        }
    }
}
