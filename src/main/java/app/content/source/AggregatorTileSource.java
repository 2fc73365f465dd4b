/*
 * Turns one curated tile row into content items. load wraps the given Tiles in an observable,
 * TileListMapper expands it into tiles, and ContentDataFactory converts each tile.
 */
package app.content.source;

import android.content.res.Resources;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.core.ContentDataFactory;

import rx.Observable;

/**
 * The items of one curated tile row, as content.
 */
public class AggregatorTileSource extends ContentDataSource<AggregatorTileListResponse.Tiles> {
    public final Resources resources;

    public AggregatorTileSource(Resources resources) {
        super(Type.AGGREGATOR, AggregatorTileListResponse.Tiles.class);
        this.resources = resources;
    }

    @Override
    public Observable load(Object tiles) {
        // The argument arrives as Object and is cast here, so a value of another type throws
        // ClassCastException as soon as load runs.
        Observable row = Observable.just((AggregatorTileListResponse.Tiles) tiles);
        return row
                .flatMap(new TileListMapper(this))
                .map(tile -> ContentDataFactory.fromTile((com.symerex.client.connect.core.aggregator.rest.Tile) tile));
    }
}
