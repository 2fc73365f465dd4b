package app.content.source;

/**
 * A full search query; sharedGrouping sends it to the shared-grouping endpoints.
 */
public class SearchQuery extends QueryParams {
    public boolean sharedGrouping;
    public boolean paged = true;
}
