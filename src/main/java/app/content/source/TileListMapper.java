package app.content.source;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.common.MobiUtil;

import l0.u;

/**
 * Maps a tile response to its items as a single page.
 */
public final class TileListMapper implements l0.j0.f<AggregatorTileListResponse.Tiles, u> {

    public final AggregatorTileSource source;

    public TileListMapper(AggregatorTileSource source) {
        this.source = source;
    }

    @Override
    public final u call(AggregatorTileListResponse.Tiles response) {
        source.hasMore = false;

        // An empty or null tile list becomes a DATA_ERROR rather than an empty result.
        return MobiUtil.isNotEmpty(response.tile_items) ?
                u.w(response.tile_items) :
                u.q(new SimpleException(ErrorType.DATA_ERROR, source.resources.getString(com.btes.tv.platform.R.string.no_data_error)));
    }
}
