/*
 * Tests the signed-in home menu rows built from the aggregator's tiles and the backend's
 * catalogue, guide, history and configuration. Each test edits the backend data before sign-in,
 * then waits for the root menu's loading subscription to finish and every card to show. It then
 * compares each row's heading or card text. The tests also check a card's thumbnail size, the
 * detached loading row, opening a card's details and reloading on return, the Continue watching
 * order, and the metadata line of an opened movie. The server clock offset, feature flags and
 * search filters are app-wide, so tearDown resets them after each test.
 */
package app.controller.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.datasources.ContentData;
import com.google.gson.JsonParser;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.util.ServerClock;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.SearchFilters;
import app.controller.UiFragmentNavigator;
import app.core.FeatureConfig;
import app.home.cards.ChannelCardPresenter;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;

/**
 * The signed-in user's home rows from the aggregator's tile list of the backend
 * stand-in, each row through its source, as cards with thumbnails; the clock reads the stand-in's air time.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    @After
    public void tearDown() {
        // These singletons outlive the test, and a leftover offset, features or genre filters
        // would change the next test's rows.
        ServerClock.getInstance().offsetMillis = 0;
        FeatureConfig.getInstance().features = new org.json.JSONObject();
        SearchFilters.getInstance().load(null);
    }

    /**
     * A card reads as title, a space and content text, so a card with no content text ends in a
     * trailing space; other rows give their text.
     */
    private static List<String> lines(MenuFragment menu) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < menu.rows.getChildCount(); i++) {
            View child = menu.rows.getChildAt(i);
            lines.add(child instanceof DraweeCardView ? ((DraweeCardView) child).getTitleText() + " " + ((DraweeCardView) child).getContentText()
                    : ((TextView) child).getText().toString());
        }
        return lines;
    }

    private MenuFragment loadedMenu() {
        // The root menu is the fragment tagged "0".
        MenuFragment menu = (MenuFragment) app.navigator().fragmentManager.findFragmentByTag("0");
        // An unsubscribed subscription marks the row load as finished; cardsShown then waits for
        // images and programs.
        app.await(() -> menu.subscription != null && menu.subscription.isUnsubscribed() && cardsShown(menu));
        return menu;
    }

    /** Every card has its thumbnail, and a channel card its program. */
    private static boolean cardsShown(MenuFragment menu) {
        for (int i = 0; i < menu.rows.getChildCount(); i++) {
            View child = menu.rows.getChildAt(i);
            // A channel card still tagged with CHANNEL-typed content counts as not yet showing its
            // program.
            if (child instanceof DraweeCardView && (((ImageView) ((DraweeCardView) child).getChildAt(0)).getDrawable() == null
                    || ((ContentData) child.getTag()).type == ContentData.Type.CHANNEL)) return false;
        }
        return true;
    }

    @Test
    public void homeRowsShowCardsAndSkipABadTile() throws Exception {
        // Offsets the server clock to 1,700,001,000 s, 1,000 s into the p-now airing, which runs
        // from 1,700,000,000 to 1,700,003,600 s.
        ServerClock.getInstance().offsetMillis = 1700001000_000L - System.currentTimeMillis();
        app.backend.data.getAsJsonObject("client_config").add("features",
                JsonParser.parseString("{\"enable_exclude_genre\": true, \"filter_adult_ratings_list\": [\"Adult\"]}"));
        app.backend.data.getAsJsonObject("epg").getAsJsonArray("programs").add(JsonParser.parseString(
                "{\"id\": \"p-now\", \"name\": \"Night Show\", \"channel_id\": \"ch1\", \"start_time\": 1700000000, \"end_time\": 1700003600}"));
        // The first tile has no id and is left out of the rows; the second is a query tile and the
        // third lists one channel item.
        app.backend.data.getAsJsonObject("aggregator").getAsJsonArray("tiles").addAll(JsonParser.parseString("["
                + "{\"tile_name\": \"Broken\", \"tile_query\": \"app:news_on_now\", \"extended_metadata_attributes\": []},"
                + "{\"id\": \"news_on_now\", \"tile_name\": \"On now\", \"tile_query\": \"app:news_on_now\", \"extended_metadata_attributes\": []},"
                + "{\"id\": \"channels\", \"tile_name\": \"Channels\", \"extended_metadata_attributes\": [],"
                + " \"tile_items\": [{\"ref_id\": \"ch1\", \"ref_type\": \"channel\", \"name\": \"News One\"}]}]").getAsJsonArray());
        app.signIn("viewer@example.com");
        UiFragmentNavigator navigator = app.navigator();
        MenuFragment menu = loadedMenu();
        // Network cards have empty content text, hence the trailing spaces.
        List<String> networks = Arrays.asList("Networks", "Star Films ", "Food Net ", "Channel One ", "Sport Net ", "Night Net ");
        List<String> expected = new ArrayList<>(Arrays.asList("TV", "Recordings", "Featured", "Space Story ", "Evening News ",
                "Ocean", "Ocean Tales: Reefs ", "Ocean Tales: Kelp ", "Ocean Tales: Ice "));
        expected.addAll(networks);
        // The channel card's time text is computed from its own tag with the same presenter, so
        // the expectation does not depend on the wall clock.
        expected.addAll(Arrays.asList("On now", "Evening News ", "Cup Final ", "Channels", "News One LIVE " + new ChannelCardPresenter()
                .getTimeText((ContentData) menu.rows.getChildAt(menu.rows.getChildCount() - 1).getTag())));
        assertEquals(expected, lines(menu));
        DraweeCardView card = (DraweeCardView) menu.rows.getChildAt(3);
        assertEquals(4, ((BitmapDrawable) ((ImageView) card.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // Once loading ends, the loading row is detached from the rows but keeps its 96 px
        // spinner.
        assertEquals(-1, menu.rows.indexOfChild(menu.loadingRow));
        assertEquals(96, menu.loadingRow.findViewById(R.id.spinner_lazy).getLayoutParams().height);

        app.click(card);
        app.idle();
        assertEquals("v-space", navigator.uiFragment.getArguments().getString("refid"));
        // Back home, the rows load again, each network once.
        navigator.goBack();
        app.idle();
        List<String> again = lines(loadedMenu());
        assertEquals(networks, again.subList(again.indexOf("Networks"), again.indexOf("Networks") + 6));
    }

    /** The Continue watching row lists the titles of the watch history in progress, newest first, not one watched to the end. */
    @Test
    public void continueWatchingLeavesOutATitleWatchedToTheEnd() throws Exception {
        // v-cooking is completed and left out; the other two are ordered by creation_time, larger
        // first, so v-space-2 (…3000) leads v-space (…1000).
        app.backend.data.getAsJsonObject("recents").getAsJsonObject("recents").getAsJsonArray("profile-1").addAll(JsonParser.parseString("["
                + "{\"ref_id\": \"v-space\", \"ref_type\": \"vod\", \"creation_time\": 1770000001000, \"completed\": false},"
                + "{\"ref_id\": \"v-cooking\", \"ref_type\": \"vod\", \"creation_time\": 1770000002000, \"completed\": true},"
                + "{\"ref_id\": \"v-space-2\", \"ref_type\": \"vod\", \"creation_time\": 1770000003000, \"completed\": false}]").getAsJsonArray());
        // Replacing the tile list makes Continue watching the last row, so its slice runs to the
        // end.
        app.backend.data.getAsJsonObject("aggregator").add("tiles", JsonParser.parseString("[{\"id\": \"resume_watching\","
                + " \"tile_name\": \"Continue watching\", \"tile_query\": \"app:resume_watching\", \"extended_metadata_attributes\": []}]"));
        app.signIn("viewer@example.com");
        List<String> lines = lines(loadedMenu());
        assertEquals(Arrays.asList("Continue watching", "Space Story 2 ", "Space Story "), lines.subList(lines.indexOf("Continue watching"), lines.size()));
    }

    /** A movie opened from its row shows the configuration's genre, its running time and the HD tag. */
    @Test
    public void openedMovieShowsItsGenreDurationAndQualityTag() throws Exception {
        app.backend.data.getAsJsonObject("client_config").add("features", JsonParser.parseString("{\"show_video_quality_tag\": true}"));
        app.backend.data.getAsJsonObject("client_config").add("search_filters", JsonParser.parseString(
                "[{\"type\": \"genre\", \"name\": \"Genres\", \"subcategories\": [{\"name\": \"Drama\", \"value\": \"Drama\"}]}]"));
        JsonObject movie = app.backend.data.getAsJsonObject("content").getAsJsonArray("vods").get(0).getAsJsonObject();
        movie.addProperty("year", "2019");
        movie.addProperty("child_protection_rating", "PG");
        // A duration of 6300 s shows as 6300 / 60 = 105 min.
        movie.addProperty("duration", 6300);
        movie.addProperty("media_aspect_ratio", "16x9");
        app.signIn("viewer@example.com");
        // Child 3 is the first card of the first content row, this movie.
        app.click(loadedMenu().rows.getChildAt(3));
        app.idle();
        View details = app.navigator().uiFragment.getView();
        // The watch options are waited for because they appear only after the details load.
        app.await(() -> details.findViewById(R.id.details_watch_options) != null
                && ((ViewGroup) details.findViewById(R.id.details_watch_options)).getChildCount() > 0);

        assertEquals("2019 • Drama • PG • 105 min", ((TextView) details.findViewById(R.id.content_info_metadata)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.option_quality_tag).getVisibility());
    }
}
