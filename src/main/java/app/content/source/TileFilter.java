/*
 * Predicate for aggregator tiles. For a TILE_LIST request every tile passes; for other request
 * types, a tile passes only if it is not named Marketing Tiles and has items.
 */
package app.content.source;

import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.aggregator.rest.AggregatorRequest;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;

import app.controller.AppUtils;

public final class TileFilter implements rx.functions.Func1{
    public final AggregatorRequest request;

    public TileFilter(AggregatorRequest request) {
        this.request = request;
    }

    @Override
    public final Object call(Object obj) {
        AggregatorTileListResponse.Tiles tiles = (AggregatorTileListResponse.Tiles) obj;
        // Because && binds tighter than ||, the request-type check alone is enough to let a tile
        // pass.
        return request.getRequestType() == Constants.AggregatorRequestType.TILE_LIST ||
                                                !tiles.tile_name.equals("Marketing Tiles") &&
                                                AppUtils.hasItems(tiles.tile_items);
    }
}
