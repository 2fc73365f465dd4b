/*
 * Tests how a series' episodes are loaded, merged and chosen for playback. SeasonLoader is run
 * against the backend in home and out of home; ContentMerger combines two SeasonContent results;
 * PlayableEpisodeSelector and RecentEpisodeMatcher pick the episode to play or resume from lists
 * built with the episode helper. The backend is started fresh for each test and stopped
 * afterwards, and one test signs in and buys an episode through VendingTest.
 */
package app.series;


import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.ContentDataFactory;
import app.core.store.SessionStore;
import app.recents.PlaybackSession;
import app.tv.client.platform.AppRule;
import app.vending.VendingTest;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SeriesContentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRule.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds an on-demand episode with its season and episode numbers as strings; availableFrom
     * goes into start_of_availability as given.
     */
    private static ContentData episode(String id, String season, String episode, long availableFrom) {
        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = id;
        vod.name = "Episode " + id;
        vod.season_number = season;
        vod.episode_number = episode;
        vod.start_of_availability = availableFrom;
        return ContentDataFactory.fromInventory(vod);
    }

    private static List<String> ids(List<ContentData> items) {
        List<String> ids = new ArrayList<>();
        for (ContentData item : items) ids.add(item.id);
        return ids;
    }

    /** The guide keeps what the user's market allows: on every fetch in home, out of home only what may play there. */
    @Test
    public void guideEpisodesAreTheMarketsOnEveryFetch() {
        SeasonLoader loader = new SeasonLoader("s1", null);
        assertEquals(Arrays.asList("v3"), ids(loader.fetchPage("2").toBlocking().value().episodes));
        // A second fetch of the same page gives the same market-filtered result, not a different
        // one.
        assertEquals(Arrays.asList("v3"), ids(loader.fetchPage("2").toBlocking().value().episodes));

        // Out of home, nothing from series "s1" is left in the full list.
        SessionStore.getInstance().setDmaState(false);
        assertTrue(new SeasonLoader("s1", null).fetchAll().toBlocking().value().episodes.isEmpty());
    }

    @Test
    public void mergedEpisodesAreDedupedAndSortedNewestFirst() {
        // The recorded episode has a recording for program "p9" and no title; "c" takes the title
        // of "b", and a second "b" is placed among the unavailable episodes.
        ContentData recorded = episode("a", "1", "1", 0);
        recorded.recording = new Recording();
        recorded.recording.program_id = "p9";
        recorded.title = null;
        ContentData guideCopy = episode("b", "1", "2", 0);
        ContentData sameTitle = episode("c", "1", "3", 0);
        sameTitle.title = guideCopy.title;
        ContentData unavailable = episode("d", "2", "1", 0);
        ContentData coveredUnavailable = episode("b", "1", "2", 0);

        // The first SeasonContent holds "a" and unavailable "x"; the second holds "b" and "c" and
        // unavailable "d" and "b".
        SeasonContent merged = (SeasonContent) new ContentMerger(null).call(
                new SeasonContent(Arrays.asList(recorded), Arrays.asList(episode("x", "3", "1", 0))),
                new SeasonContent(Arrays.asList(guideCopy, sameTitle), Arrays.asList(unavailable, coveredUnavailable)));

        // Traced: "c" is dropped as a duplicate title of "b", "b" (season 1 episode 2) sorts ahead
        // of "a" (episode 1), and of the unavailable items only "d" is kept; "x" is dropped, and
        // so is the "b" already among the episodes.
        assertEquals(Arrays.asList("b", "a"), ids(merged.episodes));
        assertEquals(Arrays.asList("d"), ids(merged.unavailableEpisodes));
    }

    /** The episode to play: the newest purchased one, else the newest; resume after the last watched. */
    @Test
    public void episodeToPlayOrResume() throws Exception {
        // Episodes are deliberately out of order in the list, so the selector has to sort them
        // rather than take a position.
        ContentData first = episode("e1", "1", "1", 1);
        ContentData second = episode("e2", "1", "2", 1);
        ContentData future = episode("e3", "2", "1", 4102444800L);
        List<ContentData> episodes = new ArrayList<>(Arrays.asList(first, future, second));

        // With nothing bought, the newest by season and episode is chosen, even though its
        // availability starts at the large value.
        assertSame(future, new PlayableEpisodeSelector("s1").call(episodes));
        AppManager.services.getAccountService().signIn("viewer@example.com");
        VendingTest.buy(backend, "e1");
        // Once "e1" is bought, the purchased episode wins over the newer ones.
        assertSame(first, new PlayableEpisodeSelector("s1").call(episodes));

        // A completed "e1" moves on to "e2"; one not completed resumes "e1" itself.
        assertSame(second, new RecentEpisodeMatcher(episodes).call(recents("e1", true)));
        assertSame(first, new RecentEpisodeMatcher(episodes).call(recents("e1", false)));
    }

    @Test
    public void resumeFindsNoNewerEpisodeOrSkipsUnavailableOnes() {
        ContentData latest = episode("e3", "2", "1", 1);
        ContentData unavailable = episode("e2", "1", "2", 4102444800L);
        ContentData first = episode("e1", "1", "1", 1);
        List<ContentData> episodes = Arrays.asList(latest, unavailable, first);

        // After the newest episode is completed there is nothing to resume, so the result is null.
        assertNull(new RecentEpisodeMatcher(episodes).call(recents("e3", true)));
        // From "e1" the next episode "e2" has the large availability start and is skipped for
        // "e3".
        assertSame(latest, new RecentEpisodeMatcher(episodes).call(recents("e1", true)));
        // A ref that matches no episode falls back to the newest.
        assertSame(latest, new RecentEpisodeMatcher(episodes).call(recents("zz", true)));
    }

    private static List<PlaybackSession> recents(String refId, boolean completed) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = refId;
        item.completed = completed;
        return Collections.singletonList(new PlaybackSession(item));
    }
}
