package app.tv.connect.core.content.query;

import app.content.source.RecentsCategoryQuery;

/**
 * A "because you watched" row: a recents category and the section's reference.
 */
public class RelatedQueryParams extends RecentsCategoryQuery {
    public RelatedQueryParams(int category, String referenceId) {
        this.category = category;
        this.referenceId = referenceId;
    }
}
