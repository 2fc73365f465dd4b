package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.Recommendation;
import com.symerex.client.rest.data.RecommendationsResponse;

import app.common.MobiUtil;
import app.core.client.manager.ClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import l0.u;

import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

public final class RecommendationLoader implements l0.j0.f<RecommendationsResponse, u> {

    public final BaseRecommendationsSource loader;

    public RecommendationLoader(BaseRecommendationsSource loader) {
        this.loader = loader;
    }

    @Override
    public final u call(RecommendationsResponse response) {
        BaseRecommendationsSource loader2 = loader;
        Objects.requireNonNull(loader2);
        // next_index becomes the next offset; zero or a negative value ends paging.
        loader2.offset = response.next_index;
        loader2.hasMore = loader2.offset > 0L;

        if (MobiUtil.isEmpty(response.recommendation)) {
            return EmptyObservableHolder.EMPTY;
        } else {
            // orderedIds keeps the server's order so the merger can restore it after the two
            // separate lookups.
            List<String> orderedIds = new ArrayList<>();
            List<String> seriesRecommendationIds = new ArrayList<>();
            List<String> sharedRefRecommendationIds = new ArrayList<>();

            for (Recommendation item : response.recommendation) {
                orderedIds.add(item.metadata_root_id);

                // Only refType "series", in any case, goes to the series lookup; every other type
                // is resolved as a shared ref.
                if ("series".equalsIgnoreCase(item.refType)) {
                    seriesRecommendationIds.add(item.metadata_root_id);
                } else {
                    sharedRefRecommendationIds.add(item.metadata_root_id);
                }
            }

            GuideAPI client = AppManager.services.getGuideApi();

            u seriesRecommendationsObs;

            // series recommendations:
            if (MobiUtil.isEmpty(seriesRecommendationIds)) {
                // An empty group still supplies an empty list, so the combination below always
                // receives both inputs.
                seriesRecommendationsObs = new ScalarSynchronousObservable<>(Collections.emptyList());
            } else {
                String seriesIds = MobiUtil.listToCSV(seriesRecommendationIds);

                seriesRecommendationsObs = client.
                        getSeriesDetailsV2(null, null, seriesIds).
                        C(SeriesResponseMapper.INSTANCE);
            }

            u sharedRefRecommendationsObs;

            // shared ref recommendations:
            if (MobiUtil.isEmpty(sharedRefRecommendationIds)) {
                sharedRefRecommendationsObs = new ScalarSynchronousObservable<>(Collections.emptyList());
            } else {
                String ids = MobiUtil.listToCSV(sharedRefRecommendationIds);

                ClientManager clientManager = (ClientManager) AppManager.client;
                // Shared-ref lookups are scoped to the user's dynamic sorted region.
                String region = clientManager.getProfileManager().getDynamicSortedUserRegion();

                sharedRefRecommendationsObs = client.
                        getSharedRefDetails(region, null, null, ids).
                        C(SharedRefMapper.INSTANCE);
            }

            return u.Y(seriesRecommendationsObs,
                    sharedRefRecommendationsObs,
                    new RecommendationMerger(loader2, orderedIds)).
                    s(u::w);
        }
    }
}
