package app.core.ondemand;

import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.VideoOnDemandResponse;

import app.search.api.InventoriesExtractor;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each inventory of an on-demand answer as its own item (the typed form of {@link InventoriesExtractor}).
 */
public final class InventoryResponseFlattener implements Func1<VideoOnDemandResponse, Observable<VideoOnDemandData>> {
    public static final InventoryResponseFlattener INSTANCE = new InventoryResponseFlattener();

    @SuppressWarnings("unchecked")
    @Override
    public Observable<VideoOnDemandData> call(VideoOnDemandResponse response) {
        return (Observable<VideoOnDemandData>) InventoriesExtractor.INSTANCE.call(response);
    }
}
