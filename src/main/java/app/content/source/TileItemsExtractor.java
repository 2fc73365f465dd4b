/*
 * Turns a tile into a stream that emits each of its items in turn.
 */
package app.content.source;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.controller.AppUtils;

import rx.Observable;

public final class TileItemsExtractor implements rx.functions.Func1 {
    public static final TileItemsExtractor INSTANCE = new TileItemsExtractor();

    @Override
    public final Object call(Object obj) {
        AggregatorTileListResponse.Tiles tiles = (AggregatorTileListResponse.Tiles) obj;
        // A null tile, or one without items, ends the stream with a DATA_ERROR SimpleException
        // instead of completing empty, so callers see a failure.
        return (tiles == null || AppUtils.isEmpty(tiles.tile_items)) ?
                Observable.error(new SimpleException(ErrorType.DATA_ERROR,
                        "")):
                Observable.from(tiles.tile_items);
    }
}
