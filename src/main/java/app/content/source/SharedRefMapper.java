/*
 * Converts a shared-ref details response into a list of ContentData, one per shared ref in
 * response order, each built by ContentDataFactory.fromSharedRef.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

import java.util.ArrayList;

public final class SharedRefMapper implements rx.functions.Func1<SharedRefDetailsResponse, ArrayList<ContentData>> {

    public static final SharedRefMapper INSTANCE = new SharedRefMapper();

    @Override
    public final ArrayList<ContentData> call(SharedRefDetailsResponse response) {

        // A null response, or one with no shared_refs, gives an empty list rather than null, so
        // RecommendationMerger sees an empty side and skips reordering.
        final ArrayList<ContentData> contentDataArray = new ArrayList<>();

        if (response != null && AppUtils.hasItems(response.shared_refs)) {
            for (SharedRef sharedRef : response.shared_refs) {
                final ContentData contentData = ContentDataFactory.fromSharedRef(sharedRef);
                contentDataArray.add(contentData);
            }
        }

        return contentDataArray;
    }
}
