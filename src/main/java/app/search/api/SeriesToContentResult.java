/*
 * Converts a SeriesResponse into a ResponseList holding one item per series inventory, each built
 * by ContentDataFactory.fromSeries.
 */
package app.search.api;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesResponse;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

import java.util.ArrayList;

import rx.internal.util.ScalarSynchronousObservable;

public final class SeriesToContentResult implements rx.functions.Func1 {
    public static final SeriesToContentResult INSTANCE = new SeriesToContentResult();

    @Override
    public final Object call(Object obj) {
        SeriesResponse seriesResponse = (SeriesResponse) obj;
        ArrayList<ContentData> items = new ArrayList<>();
        // A null response, or one without inventories, still yields a ResponseList, just with no
        // items.
        if (seriesResponse != null && AppUtils.hasItems(seriesResponse.inventories)) {
            for (SeriesData series : seriesResponse.inventories) {
                items.add(ContentDataFactory.fromSeries(series));
            }
        }
        ResponseList responseList = new ResponseList(items);
        // Exactly one ResponseList is emitted, synchronously, so flatMap callers get one value per
        // response.
        return ScalarSynchronousObservable.create(responseList);
    }
}
