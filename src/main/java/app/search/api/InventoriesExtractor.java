/*
 * Emits each inventory of a VideoOnDemandResponse in turn.
 */
package app.search.api;

import com.symerex.client.rest.data.VideoOnDemandResponse;

import app.controller.AppUtils;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class InventoriesExtractor implements rx.functions.Func1 {
    public static final InventoriesExtractor INSTANCE = new InventoriesExtractor();

    @Override
    public final Object call(Object obj) {
        VideoOnDemandResponse videoOnDemandResponse = (VideoOnDemandResponse) obj;
        // A null response, or one without inventories, gives an empty stream, so a later toList
        // collects an empty list instead of failing.
        return (videoOnDemandResponse == null || !AppUtils.hasItems(videoOnDemandResponse.inventories)) ? EmptyObservableHolder.instance() : Observable.from(videoOnDemandResponse.inventories);
    }
}
