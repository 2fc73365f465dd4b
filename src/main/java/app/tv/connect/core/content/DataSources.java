package app.tv.connect.core.content;

import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.core.AirDateUtils;

/**
 * The home screen's view of the content data sources held by {@link AirDateUtils}.
 */
public final class DataSources {
    private DataSources() {
    }

    public static ContentDataSource get(ContentDataSource.Type type) {
        return AirDateUtils.getDataSource(type);
    }

    public static ContentData fromTile(Tile tile) {
        return AirDateUtils.fromTile(tile);
    }
}
