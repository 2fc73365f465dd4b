package app.tv.connect.core.content.query;

import app.content.source.QueryParams;

/**
 * Params of a recommendation row.
 */
public class PopularityQueryParams extends QueryParams {
    public boolean personalized = true;
}
