package app.core.util;

import app.content.source.QueryParams;

/**
 * A related-content query built from a title.
 */
public class ContentQuery extends QueryParams {
    /** Relates to the given reference instead of the title itself; series marks it a series. */
    public void setReference(String reference, boolean series) {
        refId = reference;
        contentId = reference;
        refType = series ? "series" : refType;
    }
}
