/*
 * Builds a section from an aggregator tile list. The constructor converts the tiles to
 * ContentData, dropping programs that have ended with no catch-up and, when VOD is off, VOD items.
 * load then resolves shared refs for the kept items one at a time, in order, and hands the whole
 * list to LoadedItemsMapper. If filtering left nothing, load fails rather than completing.
 */
package app.content.sections;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;

import app.core.ContentDataFactory;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.controller.AppUtils;
import app.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class AggregatorSection implements Section {

  public final AggregatorTileListResponse.Tiles tiles;
  public String title;
  public String subtitle;
  public List<ContentData> items;

  public AggregatorSection(AggregatorTileListResponse.Tiles tiles) {
    this.tiles = tiles;

    List<ContentData> filtered = new ArrayList<>();
    // now is read once, so every tile is judged against the same instant. A program whose end_time
    // equals now counts as ended.
    long now = TimeUtils.now();
    boolean vodEnabled = ContentFeatureFlags.isVodEnabled();

    for (Tile tile : tiles.tile_items) {
      // Programs that have ended and have no catch-up are left out.
      boolean removeExpired = "program".equalsIgnoreCase(tile.ref_type) && now >= tile.end_time && !tile.is_catchup_enabled;
      if (removeExpired) continue;

      ContentData data = ContentDataFactory.fromTile(tile);
      // The VOD check runs after conversion because it uses ContentData's isVod, not the tile's
      // ref_type.
      if (data.isVod() && !vodEnabled) continue;

      filtered.add(data);
    }

    items = filtered;
  }

  @Override
  public Completable load() {
    if (AppUtils.hasItems(items)) {
      // concatMap subscribes to each resolver Observable in turn, so the list keeps the tile
      // order.
      return Observable.from(items)
          .concatMap(SharedRefResolver.INSTANCE)
          .toList()
          .doOnNext(new LoadedItemsMapper(this))
          .toCompletable();
    }
    // When items has nothing, for example because every tile was filtered out, load returns an
    // error instead of completing.
    RuntimeException ex = new RuntimeException(
        "Aggregator section has no items. Possibly due to filtering");
    return Completable.error(ex);
  }

  @Override
  public String toString() {
    return new StringBuilder("Aggregator Section = ")
        .append(tiles.tile_name)
        .toString();
  }
}
