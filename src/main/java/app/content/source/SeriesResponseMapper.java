/*
 * Converts a series details response into a list of ContentData, one per series inventory entry in
 * response order, each built by ContentDataFactory.fromSeries.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesResponse;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

import java.util.ArrayList;

public final class SeriesResponseMapper implements rx.functions.Func1<SeriesResponse, ArrayList<ContentData>> {

    public static final SeriesResponseMapper INSTANCE = new SeriesResponseMapper();

    @Override
    public final ArrayList<ContentData> call(SeriesResponse response) {

        // A new list is returned on every call, so a null response or one without inventories
        // gives an empty list rather than null, and the zip in RecommendationLoader still gets a
        // value.
        final ArrayList<ContentData> contentDataArray = new ArrayList<>();

        if (response != null && AppUtils.hasItems(response.inventories)) {
            for (SeriesData seriesData : response.inventories) {
                final ContentData contentData = ContentDataFactory.fromSeries(seriesData);
                contentDataArray.add(contentData);
            }
        }

        return contentDataArray;
    }
}
