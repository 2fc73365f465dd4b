package app.core.related;

import com.symerex.client.connect.core.datasources.ContentData;

import app.core.util.ContentQuery;

import java.util.Collections;

/**
 * Builds the related-content query for a title: series relate by series id, everything else by
 * its shared reference.
 */
public class ContentQueryBuilder {
    /** Null when the title has neither a series nor a shared reference to relate to. */
    public ContentQuery build(ContentData data, boolean applyFilters) {
        if (data == null) return null;
        boolean series = "series".equalsIgnoreCase(data.refType);
        String contentId = series ? data.id : data.getSharedId();
        if (contentId == null || contentId.isEmpty()) return null;
        ContentQuery query = new ContentQuery();
        query.applyFilters = applyFilters;
        query.refType = series ? "series" : "shared_ref";
        query.contentId = contentId;
        query.refId = data.id;
        query.refTypes = Collections.singletonList(data.refType);
        return query;
    }
}
