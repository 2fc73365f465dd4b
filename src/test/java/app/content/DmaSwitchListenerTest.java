package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager.EpgDmaSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.store.SessionStore;
import app.playback.PlaybackManager;
import app.playback.state.CurrentPlayback;

/** C15: the answer to the market-switch dialog stores the DMA state and, moving home, the title playing. */
@RunWith(RobolectricTestRunner.class)
public class DmaSwitchListenerTest {

    @After
    public void tearDown() {
        PlaybackManager.getInstance().controller.currentPlayback = null;
    }

    @Test
    public void movingIntoTheMarketStoresTheTitlePlayingAndMovingOutClearsTheState() {
        ContentData channel = new ContentData();
        channel.type = ContentData.Type.CHANNEL;
        channel.id = "ch-1";
        PlaybackManager.getInstance().controller.currentPlayback = new CurrentPlayback(channel, true);
        SessionStore store = SessionStore.getInstance();

        new DmaSwitchListener(EpgDmaSwitch.OOM_TO_IM).onDialogAction(null);
        assertTrue(store.getDmaState());
        assertTrue(store.preferences.getBoolean("IS_IN_HOME_DMA_ALERT_SHOWN", false));
        assertEquals("ch-1", store.preferences.getString("DMA_REF_ID", null));

        new DmaSwitchListener(EpgDmaSwitch.IM_TO_OOM).onDialogAction(null);
        assertFalse(store.getDmaState());
    }
}
