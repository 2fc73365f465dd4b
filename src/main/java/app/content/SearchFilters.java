/*
 * Holds search filter configuration in static collections filled by load, and builds search
 * request parameters from feature flags. mapToGenres can translate only after load has run; before
 * that, or for an empty config, it returns an empty list. The static helpers read FeatureConfig or
 * capability checks on each call. They return joined strings, or null when the feature is off or
 * the joined text is empty.
 */
package app.content;

import com.symerex.client.connect.core.filters.FilterCategory;
import com.symerex.client.connect.core.filters.FilterSubcategory;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.controller.AppUtils;
import app.vending.bridge.DateFormatUtils;
import app.core.FeatureConfig;
import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilters {
    public static final String TAG = "SearchFilters";
    public static SearchFilters instance = null;
    /**
     * These are static, so every instance shares them. Each load call replaces all four with new
     * collections rather than clearing the old ones.
     */
    public static List<FilterCategory> categories;
    public static Map<String, FilterSubcategory> subcategories;
    public static Map<FilterCategory.Type, FilterCategory> categoriesByType;
    public static Map<String, String> genreMap;
    /**
     * Set to true only at the end of a load that finishes without throwing.
     */
    public boolean loaded = false;

    /**
     * Singleton accessor.
     *
     * @return the single instance
     */
    public static SearchFilters getInstance() {
        if (null == instance) {
            instance = new SearchFilters();
        }
        return instance;
    }

    /**
     * Loads the filter categories of the client configuration ({"type", "name", "subcategories": [{"name",
     * "value"}]}): subcategories by value, and a genre subcategory's value maps to its name.
     */
    public synchronized void load(final JSONArray filters) {
        categories = new ArrayList<>();
        subcategories = new HashMap<>();
        categoriesByType = new HashMap<>();
        genreMap = new HashMap<>();
        // A null filters array leaves all four collections empty but still marks the filters as
        // loaded.
        for (int i = 0; filters != null && i < filters.length(); i++) {
            final JSONObject item = filters.optJSONObject(i);
            final FilterCategory category = new FilterCategory();
            // The type string is upper-cased and must name a FilterCategory.Type constant. An
            // unknown or missing type makes valueOf throw IllegalArgumentException, which leaves
            // the maps partly filled and loaded false.
            category.type = FilterCategory.Type.valueOf(item.optString("type").toUpperCase());
            category.name = item.optString("name");
            categories.add(category);
            // A later category of the same type replaces the earlier one in this map, while the
            // categories list keeps both.
            categoriesByType.put(category.type, category);
            final JSONArray values = item.optJSONArray("subcategories");
            for (int j = 0; values != null && j < values.length(); j++) {
                final FilterSubcategory subcategory = new FilterSubcategory();
                subcategory.name = values.optJSONObject(j).optString("name");
                subcategory.value = values.optJSONObject(j).optString("value");
                // Subcategories are keyed by value across all categories, so a value that repeats
                // anywhere overwrites the earlier entry. Example: value "sci" named "Sci-Fi" under
                // a GENRE category also adds "sci" -> "Sci-Fi" to genreMap.
                subcategories.put(subcategory.value, subcategory);
                if (category.type == FilterCategory.Type.GENRE) {
                    genreMap.put(subcategory.value, subcategory.name);
                }
            }
        }
        loaded = true;
    }

    /**
     * Applies timezone feature on input param.
     *
     * @param request the request object
     */
    public static void applyTimezone(final SearchRequest request) {
        if (CapabilityCheck.isTimezoneEnabled()) {
            request.addParameter("timezone", DateFormatUtils.getCurrentTimezone());
        }
    }

    /**
     * Applies child protection rating filter to request.
     *
     * @param request the request object
     */
    public static void applyChildProtection(final SearchRequest request) {
        if (FeatureConfig.getInstance().isEnabled("filter_by_child_protection_rating")) {
            // The ratings are joined and sent only when the joined text is non-empty, so an empty
            // rating list adds no parameter.
            final List<String> ratings = loadChildProtectionRatings();
            final String filter = AppUtils.join(ratings);
            if (AppUtils.hasText(filter)) {
                request.addParameter("child_protection_rating", filter);
            }
        }
    }

    /**
     * Returns a string representing the child protection allowed rating list.
     *
     * @return string filter value
     */
    public static String getChildProtectionRating() {
        // Follows the same rule as applyChildProtection but returns the joined value. It returns
        // null when the flag is off or no ratings are configured.
        String rating = null;
        if (FeatureConfig.getInstance().isEnabled("filter_by_child_protection_rating")) {
            final List<String> ratings = loadChildProtectionRatings();
            final String filter = AppUtils.join(ratings);
            if (AppUtils.hasText(filter)) {
                rating = filter;
            }
        }
        return rating;
    }

    public static List<String> loadChildProtectionRatings() {
        final JSONArray ratingList = FeatureConfig.getInstance().getJsonArray("filter_by_child_protection_rating_list");
        final List<String> ratings = new ArrayList<>();
        try {
            // If an entry cannot be read as a string, getString throws JSONException. The ratings
            // read before that entry are kept and the partial list is returned after the error is
            // logged.
            for (int i = 0; i < ratingList.length(); i++) {
                ratings.add(ratingList.getString(i));
            }
        } catch (JSONException e) {
            AppLogger.getInstance().log(TAG, EventConstants.LogLevel.ERROR, "Exception while loading child protection ratings: {}", new Object[]{e});
        }
        return ratings;
    }

    /**
     * Gets the excluded categories joined into one string, unless the category filter is disabled.
     *
     * @return categories string
     */
    public static String getExcludedCategories() {
        if (!CapabilityCheck.isCategoryFilterDisabled()) {
            // This local list from CategorySource shadows the static field of the same name.
            final List<String> categories = CategorySource.getCategories();
            if (AppUtils.hasItems(categories)) {
                return AppUtils.join(categories);
            }
        }
        return null;
    }

    /**
     * Gets the adult genres to exclude, when genre exclusion is enabled.
     *
     * @return adult genres string
     */
    public static String getAdultGenreExclusion() {
        // Same pattern as the ratings: read the adult list, keep the entries read before any
        // JSONException, join them, and return null instead of empty text.
        if (FeatureConfig.getInstance().isEnabled("enable_exclude_genre")) {
            final JSONArray genreList = FeatureConfig.getInstance().getJsonArray("filter_adult_ratings_list");
            final List<String> genres = new ArrayList<>();
            try {
                for (int i = 0; i < genreList.length(); i++) {
                    genres.add(genreList.getString(i));
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log(TAG, EventConstants.LogLevel.ERROR, "Exception while loading adult genres: {}", new Object[]{e});
            }

            final String content = AppUtils.join(genres);
            if (AppUtils.hasText(content)) {
                return content;
            }
        }
        return null;
    }

    /**
     * Takes a list of strings and translates them to genres if they map to one otherwise ignores
     */
    public List<String> mapToGenres(final List<String> input) {
        // A new list is built on each call. Its order follows the first occurrence in the input,
        // and it drops items with no genre and genres already added. Example: genreMap {"sci":
        // "Sci-Fi", "sf": "Sci-Fi"} with input ["sci", "x", "sf"] gives ["Sci-Fi"].
        final List<String> translated = new ArrayList<>();
        if (genreMap == null || genreMap.isEmpty() || AppUtils.isEmpty(input)) {
            return translated;
        }
        for (final String item: input) {
            final String genre = genreMap.get(item);
            if (genre != null && !translated.contains(genre)) {
                translated.add(genre);
            }
        }
        return translated;
    }
}
