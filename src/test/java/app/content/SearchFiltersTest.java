/*
 * Checks how feature flags and session preferences turn into search request parameters and filter
 * getter values. The first test then switches everything off and applies the filters to a fresh
 * request. The second checks how tags from a loaded category list map to genre names. No user is
 * signed in.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.symerex.client.connect.core.ondemand.SearchRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

import app.core.FeatureConfig;
import app.core.store.SessionStore;
import app.core.util.ContentFilters;

/** Parental, genre, category and timezone filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(false);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void featureConfigTurnsIntoRequestFilters() throws Exception {
        FeatureConfig config = FeatureConfig.getInstance();
        // Child ratings and adult genres each need a boolean flag plus a list, and the lists come
        // back comma-joined: G and PG give "G,PG".
        config.features.put("filter_by_child_protection_rating", true)
                .put("filter_by_child_protection_rating_list", new JSONArray(Arrays.asList("G", "PG")))
                .put("enable_exclude_genre", true)
                .put("filter_adult_ratings_list", new JSONArray(Arrays.asList("Adult", "Erotic")))
                .put("excluded_categories", new JSONArray(Arrays.asList("shopping")));

        SearchRequest request = new SearchRequest();
        ContentFilters.apply(request);
        assertEquals("G,PG", request.getParam("child_protection_rating"));
        assertEquals("shopping", request.getParam("exclude_category"));
        assertEquals(TimeZone.getDefault().getID(), request.getParam("timezone"));
        assertEquals("Adult,Erotic", ContentFilters.getExcludedGenres());
        assertEquals("G,PG", SearchFilters.getChildProtectionRating());

        // The timezone and category filters follow session preferences, not feature flags, so they
        // are switched off through the store.
        SessionStore.getInstance().editor.putBoolean("timezone_enabled", false)
                .putBoolean("category_filter_disabled", true).commit();
        config.features.put("filter_by_child_protection_rating", false).put("enable_exclude_genre", false);
        // A new request is used so parameters added by the first apply can't show up in this
        // check.
        SearchRequest plain = new SearchRequest();
        ContentFilters.apply(plain);
        assertFalse(plain.hasParam("timezone") || plain.hasParam("child_protection_rating") || plain.hasParam("exclude_category"));
        assertNull(SearchFilters.getAdultGenreExclusion());
    }

    @Test
    public void tagsMapToGenresOnceInFirstSeenOrder() throws Exception {
        // Two subcategories share the name Drama, under values a and b, and no subcategory has
        // value c.
        SearchFilters.getInstance().load(new JSONArray("[{\"type\": \"genre\", \"subcategories\": [{\"name\": \"Drama\", \"value\": \"a\"},"
                + " {\"name\": \"Drama\", \"value\": \"b\"}, {\"name\": \"Comedy\", \"value\": \"d\"}]}]"));
        // Mapping a, c, b, d gives Drama once, drops the unknown c, and puts Comedy last: a name
        // already added is not repeated.
        assertEquals(Arrays.asList("Drama", "Comedy"),
                SearchFilters.getInstance().mapToGenres(Arrays.asList("a", "c", "b", "d")));
    }
}
