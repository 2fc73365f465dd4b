/*
 * Emits each tile item of an aggregator tile response and ends paging on the owning tile source.
 */
package app.content.source;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.controller.AppUtils;

import rx.Observable;

public final class TileListMapper implements rx.functions.Func1<AggregatorTileListResponse.Tiles, Observable> {

    public final AggregatorTileSource source;

    public TileListMapper(AggregatorTileSource source) {
        this.source = source;
    }

    @Override
    public final Observable call(AggregatorTileListResponse.Tiles response) {
        // This is set before the items are checked, so paging ends even when the error path
        // follows.
        source.hasMore = false;

        // No tile items counts as a DATA_ERROR carrying the localized no-data message, not as an
        // empty result.
        return AppUtils.hasItems(response.tile_items) ?
                Observable.from(response.tile_items) :
                Observable.error(new SimpleException(ErrorType.DATA_ERROR, source.resources.getString(com.btes.tv.platform.R.string.no_data_error)));
    }
}
