/*
 * Joins the series and shared-ref detail lists. When both have items, it reorders the result to
 * follow orderedIds, the recommendation order from the response.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RecommendationMerger implements rx.functions.Func2<
        List<ContentData>,
        List<ContentData>,
        List<ContentData>> {

    public final BaseRecommendationsSource source;
    public final List<String> orderedIds;

    public RecommendationMerger(BaseRecommendationsSource source, List<String> orderedIds) {
        this.source = source;
        this.orderedIds = orderedIds;
    }

    @Override
    public final List<ContentData> call(List<ContentData> seriesRecommendations, List<ContentData> sharedRefRecommendations) {
        Objects.requireNonNull(source);
        // Series items come first, then shared-ref items; this order is returned unchanged when
        // either list is empty.
        List<ContentData> results = new ArrayList<>(seriesRecommendations);
        results.addAll(sharedRefRecommendations);

        // With one side empty no reorder happens, so the non-empty side keeps its own response
        // order.
        if (AppUtils.isEmpty(seriesRecommendations) || AppUtils.isEmpty(sharedRefRecommendations)) {
            return results;
        }

        Map<String, ContentData> idToContent = new HashMap<>();

        // Series items are keyed by series.metadata_root_id and all others by
        // sharedRef.metadata_root_id; a later item with the same key replaces an earlier one.
        for (ContentData item : results) {
            if ("series".equalsIgnoreCase(item.refType)) {
                idToContent.put(item.series.metadata_root_id, item);
            } else {
                idToContent.put(item.sharedRef.metadata_root_id, item);
            }
        }

        results.clear();

        // Ids without details are skipped. For example, orderedIds [a, b, c] with details for c
        // and a gives [a, c], and an id listed twice adds its item twice.
        for (final String id : orderedIds) {
            ContentData data = idToContent.get(id);
            if (data != null) {
                results.add(data);
            }
        }

        return results;
    }
}
