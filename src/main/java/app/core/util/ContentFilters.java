package app.core.util;

import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.content.SearchFilters;

/**
 * The catalogue filters every guide request carries.
 */
public final class ContentFilters {
    private ContentFilters() {
    }

    public static String getExcludedGenres() {
        return SearchFilters.getAdultGenreExclusion();
    }

    /** Adds the timezone, the child protection rating and the excluded categories. */
    public static void apply(SearchRequest request) {
        SearchFilters.applyTimezone(request);
        SearchFilters.applyChildProtection(request);
        String categories = SearchFilters.getExcludedCategories();
        if (categories != null) {
            request.addParam("exclude_category", categories);
        }
    }
}
