/*
 * Checks that TokenTranslationMaps.translate turns a token name and a ContentData into display
 * text: the joined cast, the year, the air date, the network and the play-button label. Items are
 * built from inventory data through ContentDataFactory, or as a bare ContentData holding a Tile,
 * to test both the fallbacks and which source takes priority. The watch label is read against
 * sessions that history saves into the RecentsManager store under "profile-1", so what a test
 * saves stays in place for the asserts that follow.
 */
package app.metadata.tokens;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import app.core.ContentDataFactory;
import app.recents.PlaybackSession;
import app.recents.RecentsManager;

@RunWith(RobolectricTestRunner.class)
public class TokensTest {

    /**
     * Builds on-demand item "vod-1" with a PG rating, a two-name cast and the "Movies" category;
     * the year is passed through so that an empty year can exercise the air-date fallback.
     */
    private static ContentData movie(String year) {
        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = "vod-1";
        vod.name = "The Movie";
        vod.year = year;
        vod.child_protection_rating = "PG";
        vod.actors_list = Arrays.asList("Ann Actor", "Bob Actor");
        vod.category = Collections.singletonList("Movies");
        return ContentDataFactory.fromInventory(vod);
    }

    /** The watch history WatchLabel reads (the app's store) holds this session for "vod-1" (null: none). */
    private static void history(Boolean completed) {
        // The profile id is set to the same "profile-1" the session is saved under; a null
        // argument saves nothing but still sets the profile.
        RecentsManager recents = (RecentsManager) AppManager.services.playbackSource();
        recents.profileId = "profile-1";
        if (completed != null) {
            RecentsListItem item = new RecentsListItem();
            item.ref_id = "vod-1";
            item.completed = completed;
            recents.store.saveRecent("profile-1", new PlaybackSession(item));
        }
    }

    @Test
    public void yearAirDateAndNetworkFallBacks() {
        ContentData content = movie("");
        // The cast list is joined in list order with ", ".
        assertEquals("Ann Actor, Bob Actor", TokenTranslationMaps.translate("cast_crew", content));
        Calendar airDate = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.set leaves the seconds and milliseconds from getInstance in place, but they
        // don't move the date; the value is stored in seconds (millis / 1000).
        airDate.set(2018, Calendar.JUNE, 15, 12, 0);
        content.vod.original_air_date = airDate.getTimeInMillis() / 1000;
        // With an empty year the year token is taken from the air date, here 2018.
        assertEquals("2018", TokenTranslationMaps.translate("year", content));

        // A ContentData with only a Tile set: the tile's air date is a string of epoch seconds and
        // is shown as month/day/year without zero padding, "6/15/2018".
        ContentData tile = new ContentData();
        tile.tile = new com.symerex.client.connect.core.aggregator.rest.Tile();
        tile.tile.original_air_date = String.valueOf(airDate.getTimeInMillis() / 1000);
        assertEquals("6/15/2018", TokenTranslationMaps.translate("air_date", tile));
        tile.tile.network = "Tile Network";
        assertEquals("Tile Network", TokenTranslationMaps.translate("network", tile));
        // Once the item's own network is set, it takes priority over the tile's.
        tile.network = "Own Network";
        assertEquals("Own Network", TokenTranslationMaps.translate("network", tile));
    }

    @Test
    public void playButtonLabelFollowsTheWatchHistory() {
        ContentData content = movie("2019");
        history(null);
        assertEquals("Play movie", TokenTranslationMaps.translate("watch_label", content));
        // Sessions pile up across these calls, as nothing is cleared between them; the label
        // follows the most recent one, so an unfinished session gives "Resume" and a later
        // completed one goes back to "Play".
        history(false);
        assertEquals("Resume movie", TokenTranslationMaps.translate("watch_label", content));
        history(true);
        assertEquals("Play movie", TokenTranslationMaps.translate("watch_label", content));
        // A "channel" ref type gives "Watch live" whatever the history holds.
        content.refType = "channel";
        assertEquals("Watch live", TokenTranslationMaps.translate("watch_label", content));
    }
}
