/*
 * Reads the "excluded_categories" array from the feature configuration singleton and copies it,
 * entry by entry, into a new list on each call.
 */
package app.content;

import app.core.FeatureConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The content categories the feature configuration excludes from search.
 */
public final class CategorySource {
    private CategorySource() {
    }

    public static List<String> getCategories() {
        JSONArray list = FeatureConfig.getInstance().getJsonArray("excluded_categories");
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // optString returns the entry as text instead of throwing when it is not a string.
            categories.add(list.optString(i));
        }
        return categories;
    }
}
