/*
 * Checks the option rows of the content view: the watch row from PlaybackOptionPresenter for an
 * on-demand item and a live program, and the record row from RecordOptionPresenter for a live
 * program. Each test makes a row view with the presenter's static factory, wraps it in its holder,
 * binds content and reads the holder's views. bindDetails is overridden so that the info object
 * passed to it lands in the details field, where later asserts read its quality tag, channel name
 * and lock flag. setUp turns on the quality tag feature and registers the single channel "ch-5"
 * with the shared channel manager, and airingNow builds a program on that channel.
 */
package app.contentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;

import app.content.DateTexts;
import app.core.ContentDataFactory;
import app.core.FeatureConfig;
import app.core.store.SessionStore;
import app.recordings.RecordOptionHolder;
import app.tv.core.platform.features.model.ChannelData;
import app.vending.bridge.DateFormatUtils;

@RunWith(RobolectricTestRunner.class)
public class OptionRowsTest {
    /**
     * The last info passed to bindDetails by either presenter; each bind overwrites it.
     */
    private info details;

    /**
     * applyOption does nothing and isTimeShiftAllowed returns true, so only binding is exercised.
     */
    private final PlaybackOptionPresenter watchOptions = new PlaybackOptionPresenter() {
        @Override
        public void applyOption(ContentData content, boolean liveTVContentSwapPossible) {
        }

        @Override
        public void bindDetails(PlaybackOptionHolder holder, info details) {
            OptionRowsTest.this.details = details;
        }

        @Override
        public boolean isTimeShiftAllowed() {
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        FeatureConfig.getInstance().features.put("show_video_quality_tag", true);
        ChannelData channel = new ChannelData();
        channel.id = "ch-5";
        channel.name = "News 5";
        channel.mediaAspectRatio = "16x9";
        // Replaces the channel manager's list with this one channel, so "ch-5" resolves to the
        // name "News 5" in the live and record rows.
        AppManager.services.getChannelManager().setChannels(Collections.singletonList(channel));
    }

    /**
     * Started 600 seconds ago and ends 1830 seconds from now. 1830 s is 30.5 minutes, and the rows
     * show "30 min left", so the remaining time is shown in whole minutes.
     */
    private static ProgramData airingNow() {
        ProgramData program = new ProgramData();
        program.id = "program-9";
        program.name = "Evening News";
        program.channel_id = "ch-5";
        long now = DateFormatUtils.nowSeconds();
        program.start_time = now - 600;
        program.end_time = now + 1830;
        program.child_protection_rating = "TV-G";
        return program;
    }

    @Test
    public void onDemandRowShowsExpiryQualityAndRating() {
        VideoOnDemandData vod = new VideoOnDemandData();
        vod.id = "vod-1";
        vod.name = "The Movie";
        // The expiry is in seconds, while the expected subtitle formats 1900000000000 ms. The row
        // multiplies by 1000 before formatting the date.
        vod.expires = 1900000000L;
        vod.media_aspect_ratio = "16x9";
        ContentData content = ContentDataFactory.fromInventory(vod);
        // The details report "Films+" as the channel name, taken from the networks list because a
        // VOD has no channel.
        content.networks = Collections.singletonList("Films+");
        PlaybackOptionHolder holder = new PlaybackOptionHolder(PlaybackOptionPresenter.createOptionRow(new FrameLayout(RuntimeEnvironment.getApplication())));

        // false is passed as liveTVContentSwapPossible.
        watchOptions.bindOption(holder, false, content);

        assertEquals("Watch on demand", holder.title().getText().toString());
        assertEquals("Expires " + DateTexts.formatDate(new Date(1900000000000L)), holder.getSubtitle().getText().toString());
        // No rating is set on the VOD, so the row shows "Not rated".
        assertEquals("Not rated", holder.getRating().getText().toString());
        assertEquals(View.VISIBLE, holder.getQualityTag().getVisibility());
        assertEquals("HD", details.qualityTag);
        assertEquals("Films+", details.channelName);
    }

    @Test
    public void liveRowIsLockedOutsideTheHomeUnlessAllowed() {
        ContentData content = ContentDataFactory.fromProgram(airingNow());
        PlaybackOptionHolder holder = new PlaybackOptionHolder(PlaybackOptionPresenter.createOptionRow(new FrameLayout(RuntimeEnvironment.getApplication())));
        // With the DMA state false the live row is locked: the icon is visible and
        // details.isLocked is true.
        SessionStore.getInstance().setDmaState(false);

        watchOptions.bindOption(holder, true, content);

        assertEquals("Watch live", holder.title().getText().toString());
        assertEquals("30 min left", holder.getSubtitle().getText().toString());
        assertEquals("News 5", details.channelName);
        assertEquals(View.VISIBLE, holder.getLockIcon().getVisibility());
        assertTrue(details.isLocked);

        SessionStore.getInstance().setDmaState(true);
        // Binding the same holder again must reset the lock icon to INVISIBLE rather than leave it
        // as the first bind set it.
        watchOptions.bindOption(holder, true, content);
        assertEquals(View.INVISIBLE, holder.getLockIcon().getVisibility());
        assertFalse(details.isLocked);
    }

    @Test
    public void recordRowForALiveProgram() {
        ContentData content = ContentDataFactory.fromProgram(airingNow());
        RecordOptionHolder holder = new RecordOptionHolder(RecordOptionPresenter.createRecordRow(new FrameLayout(RuntimeEnvironment.getApplication())));
        // Only bindDetails is overridden, to capture the info the record row produces.
        new RecordOptionPresenter() {
            @Override
            public void bindDetails(RecordOptionHolder holder, info details) {
                OptionRowsTest.this.details = details;
            }
        }.bindRecord(holder, content);

        // The title names the channel the channel manager holds for "ch-5", registered in setUp.
        assertEquals("Airing now on News 5", holder.title().getText().toString());
        assertEquals("30 min left", holder.getSubtitle().getText().toString());
        assertEquals("TV-G", holder.getRating().getText().toString());
        assertEquals(View.VISIBLE, holder.getQualityTag().getVisibility());
        // The record row is not locked for this live program.
        assertFalse(details.isLocked);
    }
}
