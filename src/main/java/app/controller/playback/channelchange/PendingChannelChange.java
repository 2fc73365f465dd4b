package app.controller.playback.channelchange;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;

import app.controller.HomeScreen;
import app.controller.ui.UiFragmentListener;
import app.core.ContentDataFactory;
import app.tv.core.platform.features.model.ChannelData;
import e.a.a.a.a.playback.PlayerLauncher;

/**
 * Keeps a channel change asked for while the home screen was away, applied when it returns.
 */
public final class PendingChannelChange {
    public static ChannelChangeRequest pending;

    private PendingChannelChange() {
    }

    /** Tunes the requested channel; an unknown channel plays the last one instead. */
    public static void apply(ChannelChangeRequest request, UiFragmentListener listener, HomeScreen homeScreen) {
        ChannelData channel = AppManager.services.getEpgManager().getChannel(request.channelId, EpgDmaManager.EpgDmaMode.Default);
        PlayerLauncher launcher = new PlayerLauncher(listener, homeScreen);
        if (channel == null) {
            launcher.playLastChannel(false);
        } else {
            launcher.playChannel(ContentDataFactory.fromChannel(channel));
        }
    }
}
