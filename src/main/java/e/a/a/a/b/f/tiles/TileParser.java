/*
 * Turns an aggregator tile response into a TileModel, reading display settings from the tile's
 * extended metadata entries. findMetadata looks up an entry by field name, ignoring case.
 * getTemplate picks the first supported template listed under "template", falling back to
 * "landscape_brief". buildTile combines that template with the title and call-to-action flags,
 * auto-rotate and a query with a fallback. isAppTileQuery separately tells whether a tile's query
 * starts with "app:" and the tile has no items.
 */
package e.a.a.a.b.f.tiles;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.ExtendedMetadata;
import com.symerex.client.connect.core.datasources.ContentData;

import app.media.client.core.common.content.TemplateTypes;
import app.media.client.core.common.content.model.TileModel;
import app.controller.AppUtils;

import java.util.Collections;
import java.util.List;

public class TileParser {
    public final ExtendedMetadata findMetadata(String name, AggregatorTileListResponse.Tiles tile) {
        // Returns the first entry whose field_name matches, so later duplicates are never seen; a
        // missing name gives null.
        for (ExtendedMetadata metadata : tile.extended_metadata_attributes) {
            if (name.equalsIgnoreCase(metadata.field_name)) {
                return metadata;
            }
        }
        return null;
    }

    public String getTemplate(AggregatorTileListResponse.Tiles tile) {
        List<String> selectedTemplates = Collections.emptyList();
        ExtendedMetadata templateMetadata = findMetadata("template", tile);
        if (templateMetadata != null) {
            selectedTemplates = AppUtils.split(templateMetadata.field_value);
        }
        // For example, if the value splits into "hero" and "full_bleed" and only "full_bleed" is
        // supported, the result is "full_bleed"; with no supported entry or no metadata,
        // "landscape_brief" stays.
        boolean selectedTemplatesExist = !AppUtils.isEmpty(selectedTemplates);
        String template = "landscape_brief";
        if (selectedTemplatesExist) {
            for (String selectedTemplate : selectedTemplates) {
                if (TemplateTypes.SUPPORTED_TEMPLATES.contains(selectedTemplate)) {
                    template = selectedTemplate;
                    break;
                }
            }
        }
        return template;
    }

    public boolean isAppTileQuery(AggregatorTileListResponse.Tiles tile) {
        // A tile with the "app:" prefix but items already filled in is not counted as an app
        // query.
        return tile.tile_query.startsWith("app:") && AppUtils.isEmpty(tile.tile_items);
    }

    public TileModel buildTile(List<ContentData> content, AggregatorTileListResponse.Tiles tile) {
        TileModel parsedTile;
        // A null tile gives a null model, so callers must handle null.
        if (tile == null) {
            return null;
        }
        ExtendedMetadata metadata = findMetadata("tile_id", tile);
        // A "tile_id" metadata entry overrides the response id as the model's tile id, while the
        // response id is still stored in parsedTile.id below.
        String tileId = metadata != null ? metadata.field_value : tile.id;
        boolean showTitle = false;
        boolean showCTA = false;
        String template = getTemplate(tile);
        ExtendedMetadata templateElements = findMetadata("template_elements", tile);
        if (templateElements != null) {
            for (String element : AppUtils.split(templateElements.field_value)) {
                // Element names are matched exactly and with case, unlike the metadata field
                // names.
                if (element.equals("title")) {
                    showTitle = true;
                }
                if (element.equals("call_to_action")) {
                    showCTA = true;
                }
            }
        }
        // The full_bleed template turns both flags off, whatever template_elements asked for.
        if ("full_bleed".equals(getTemplate(tile))){
            showTitle = false;
            showCTA = false;
        }

        ExtendedMetadata autoRotateMeta = findMetadata("auto_rotate", tile);

        boolean autoRotate = false;
        if (autoRotateMeta != null) {
            // Boolean.parseBoolean gives true only for "true" in any case. Any other value, null
            // included, gives false.
            autoRotate = Boolean.parseBoolean(autoRotateMeta.field_value);
        }

        String tileQuery = tile.tile_query;

        // An empty query becomes "app:networks" only for the tile id
        // "feature-network-curated-list" in any case; any other empty query is set to an empty
        // string.
        if (AppUtils.isEmpty(tileQuery)) {
            if ("feature-network-curated-list".equalsIgnoreCase(tileId)) {
                tileQuery = "app:networks";
            } else {
                tileQuery = "";
            }
        }
        parsedTile = new TileModel(tile.tile_name, tileId, tileQuery, content, template);
        parsedTile.id = tile.id;
        parsedTile.showTitle = showTitle;
        parsedTile.showCallToAction = showCTA;
        parsedTile.autoRotate = autoRotate;

        return parsedTile;
    }
}
