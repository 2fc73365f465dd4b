package app.content.source;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.controller.AppUtils;

import l0.u;

public final class TileItemsExtractor implements l0.j0.f {
    public static final TileItemsExtractor INSTANCE = new TileItemsExtractor();

    @Override
    public final Object call(Object obj) {
        AggregatorTileListResponse.Tiles tiles = (AggregatorTileListResponse.Tiles) obj;
        // Null tiles or tiles without items produce an error stream of type DATA_ERROR rather than
        // an empty one, so subscribers see a failure.
        return (tiles == null || AppUtils.isEmpty(tiles.tile_items)) ?
                u.q(new SimpleException(ErrorType.DATA_ERROR,
                        "")):
                u.w(tiles.tile_items);
    }
}
