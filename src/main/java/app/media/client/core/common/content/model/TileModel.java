/*
 * Carries one curated tile: name, tile id, query, content and template are fixed when built, while
 * id and the display flags stay settable.
 */
package app.media.client.core.common.content.model;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/**
 * A curated tile as the home screen draws it.
 */
public class TileModel {
    public final String name;
    public final String tileId;
    public final String query;
    public final List<ContentData> content;
    public final String template;
    public String id;
    public boolean showTitle;
    public boolean showCallToAction;
    public boolean autoRotate;

    public TileModel(String name, String tileId, String query, List<ContentData> content, String template) {
        this.name = name;
        this.tileId = tileId;
        this.query = query;
        // The list is kept by reference, so changes the caller makes to it show through.
        this.content = content;
        this.template = template;
    }
}
