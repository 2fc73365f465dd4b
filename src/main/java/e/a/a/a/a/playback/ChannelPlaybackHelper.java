package e.a.a.a.a.playback;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;

import app.controller.PlaybackObserver;
import app.controller.ui.UiFragmentListener;
import app.core.ContentDataFactory;
import app.core.epg.EpgManager;
import app.core.resume.playback.PlaybackRequest;
import app.core.util.AppFlags;
import app.logging.AppLogger;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.tv.core.platform.features.model.ChannelData;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Plays channels (refusing restricted ones) and, when a catch-up program ends, the program after
 * it on the same channel.
 */
public final class ChannelPlaybackHelper {
    public static final String TAG = "ChannelPlaybackHelper";

    private ChannelPlaybackHelper() {
    }

    /** Plays the request's channel unless restricted mode does not allow it. */
    public static void play(PlayerLauncher launcher, PlaybackRequest request) {
        String channelId = request.content.id;
        Single.fromCallable(() -> unrestricted(channelId))
                .flatMapCompletable(new ChannelRestrictionFunc(launcher, request))
                .subscribe(NoOpAction.INSTANCE, new PlaybackErrorAction(launcher.observer));
    }

    /** The channel, or null when it is unknown or restricted. */
    static ChannelData unrestricted(String channelId) {
        ChannelData channel = AppManager.services.getEpgManager().getChannel(channelId, EpgDmaManager.EpgDmaMode.Default);
        if (channel == null || (AppFlags.isRestrictedMode() && !ContentFeatureFlags.isAllowed(ContentDataFactory.fromChannel(channel)))) {
            return null;
        }
        return channel;
    }

    /** Plays the program that follows a finished catch-up program on its channel. */
    public static void playNextCatchup(UiFragmentListener listener, PlaybackObserver observer, ContentData program) {
        EpgManager epgManager = AppManager.services.getEpgManager();
        epgManager.getProgramAt(program.program.channel_id, program.program.end_time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> {
                    PlaybackRequest request = new PlaybackRequest(ContentDataFactory.fromProgram(next));
                    request.seekEnabled = true;
                    new PlayerLauncher(listener, observer).play(request);
                }, new CatchupErrorAction(listener, observer));
    }

    /** Logs the failure and ends the launch. */
    public static void handleError(UiFragmentListener listener, PlaybackObserver observer, String message) {
        AppLogger.getInstance().log(TAG, EventConstants.LogLevel.ERROR, message);
        new PlayerLauncher(listener, observer).finish(false);
    }
}
