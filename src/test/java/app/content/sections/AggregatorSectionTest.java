/*
 * Builds curated tile rows by hand and checks three things. The aggregator section drops tiles by
 * end time, catch-up and the VOD setting, then loads. The tile filter decides which rows a page or
 * tile-list request keeps. The tile parser turns a row's extended metadata into a TileModel. End
 * times are set relative to the clock's NOW, and no user is signed in.
 */
package app.content.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.aggregator.rest.AggregatorRequest;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.ExtendedMetadata;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.content.ContentTestEnv;
import app.content.source.TileFilter;
import app.core.store.SessionStore;
import app.media.client.core.common.content.model.TileModel;
import e.a.a.a.b.f.tiles.TileParser;

/** A curated tile row, its filters, and a tile as TileModel. */
@RunWith(RobolectricTestRunner.class)
public class AggregatorSectionTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(false);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Name equals id, so items can be checked by id after building and loading.
     */
    private static Tile tile(String id, String refType, long endTime, boolean catchup) {
        Tile tile = new Tile();
        tile.ref_id = id;
        tile.ref_type = refType;
        tile.name = id;
        tile.end_time = endTime;
        tile.is_catchup_enabled = catchup;
        return tile;
    }

    private static ExtendedMetadata meta(String name, String value) {
        ExtendedMetadata metadata = new ExtendedMetadata();
        metadata.field_name = name;
        metadata.field_value = value;
        return metadata;
    }

    @Test
    public void rowDropsEndedProgramsAndVodWhileVodIsOffThenLoads() {
        // VOD is turned off before the section is built, because the items are already counted
        // right after the constructor.
        SessionStore.getInstance().editor.putBoolean("vod_enabled", false).commit();
        AggregatorTileListResponse.Tiles tiles = new AggregatorTileListResponse.Tiles();
        tiles.tile_name = "Picks";
        tiles.tile_items = Arrays.asList(
                tile("ended", "program", ContentTestEnv.NOW - 10, false),
                tile("catchup", "program", ContentTestEnv.NOW - 10, true),
                tile("later", "program", ContentTestEnv.NOW + 600, false),
                tile("movie", "vod", 0, false),
                tile("named-ref", "shared_ref", 0, false));
        AggregatorSection section = new AggregatorSection(tiles);
        // Three of five tiles stay. The program that ended without catch-up and the VOD tile are
        // dropped, and the ended catch-up program comes first.
        assertEquals(3, section.items.size());
        assertEquals("catchup", section.items.get(0).id);

        // load() gives null on success, and the shared ref is still the third item afterwards.
        assertNull(section.load().get());
        assertEquals("named-ref", section.items.get(2).id);

        // With its only tile dropped, the row has nothing to load, and load() yields a
        // RuntimeException.
        tiles.tile_items = Arrays.asList(tile("movie", "vod", 0, false));
        assertTrue(new AggregatorSection(tiles).load().get() instanceof RuntimeException);
    }

    @Test
    public void tileFilterDropsMarketingAndEmptyRowsExceptForTileLists() {
        AggregatorTileListResponse.Tiles marketing = new AggregatorTileListResponse.Tiles();
        marketing.tile_name = "Marketing Tiles";
        marketing.tile_items = Arrays.asList(new Tile());
        AggregatorTileListResponse.Tiles empty = new AggregatorTileListResponse.Tiles();
        empty.tile_name = "Empty";
        empty.tile_items = new ArrayList<>();
        // A page request drops a row named Marketing Tiles even though it has a tile, and also
        // drops an empty row. A tile-list request keeps the empty row.
        TileFilter page = new TileFilter(new AggregatorRequest(Constants.AggregatorRequestType.PAGE));
        assertFalse((Boolean) page.call(marketing));
        assertFalse((Boolean) page.call(empty));
        assertTrue((Boolean) new TileFilter(new AggregatorRequest(Constants.AggregatorRequestType.TILE_LIST)).call(empty));
    }

    @Test
    public void tileParserBuildsTheModelFromExtendedMetadata() {
        AggregatorTileListResponse.Tiles tiles = new AggregatorTileListResponse.Tiles();
        tiles.id = "t-1";
        tiles.tile_name = "Networks";
        tiles.tile_query = "";
        // The parser settles on portrait from unknown,portrait,landscape. The element list turns
        // on the title and call to action, and TRUE turns on auto-rotate.
        tiles.extended_metadata_attributes = Arrays.asList(
                meta("TILE_ID", "feature-network-curated-list"),
                meta("template", "unknown,portrait,landscape"),
                meta("template_elements", "title,call_to_action"),
                meta("auto_rotate", "TRUE"));
        TileModel model = new TileParser().buildTile(new ArrayList<ContentData>(), tiles);
        assertEquals("feature-network-curated-list", model.tileId);
        assertEquals("t-1", model.id);
        // tile_query is empty, yet the query comes back as app:networks, matching the network
        // TILE_ID.
        assertEquals("app:networks", model.query);
        assertEquals("portrait", model.template);
        assertTrue(model.showTitle && model.showCallToAction && model.autoRotate);

        // Without a TILE_ID the query stays empty, and full_bleed leaves showTitle off even though
        // title is listed.
        tiles.extended_metadata_attributes = Arrays.asList(meta("template", "full_bleed"), meta("template_elements", "title"));
        TileModel fullBleed = new TileParser().buildTile(new ArrayList<ContentData>(), tiles);
        assertFalse(fullBleed.showTitle);
        assertEquals("", fullBleed.query);
    }
}
