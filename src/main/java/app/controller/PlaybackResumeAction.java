/*
 * Decides, when resuming a channel's content, whether to restart the channel from freshly loaded
 * channel data or hand off to the resumer's live-channel path. It compares the program airing now
 * on the channel with the stored content, and on a match starts playback through a PlayerLauncher
 * wired to the resumer's fragment listener and playback observer.
 */
package app.controller;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.rest.data.ProgramData;

import e.a.a.a.a.playback.PlayerLauncher;
import app.core.ContentDataFactory;
import app.tv.core.platform.features.model.ChannelData;
import app.core.epg.EpgManager;
import app.core.resume.playback.PlaybackRequest;
import app.vending.bridge.DateFormatUtils;

import rx.Single;
import rx.functions.Action0;

public final class PlaybackResumeAction implements Action0 {
    public final MediaResumer resumer;
    public final String channelId;
    public final ContentData contentData;

    @Override
    public final void call() {
        MediaResumer resumer = this.resumer;
        String channelId = this.channelId;
        ContentData contentData = this.contentData;
        Single programSingle = AppManager.services.getEpgManager().fetchCurrentProgram(channelId, DateFormatUtils.currentTime());
        // toBlocking().value() holds the calling thread until the EPG lookup emits and rethrows
        // its error, so call() stalls until the lookup completes and throws if it fails.
        ProgramData data = (ProgramData) programSingle.toBlocking().value();
        if (contentData.id.equals(data.id)) {
            EpgManager epgManager = AppManager.services.getEpgManager();
            // Invalidating channelCache before getChannel keeps the lookup from being served an
            // earlier cached entry.
            epgManager.channelCache.invalidate();
            ChannelData channel = epgManager.getChannel(channelId, EpgDmaManager.EpgDmaMode.Default);
            // A null channel ends the action silently and nothing is played.
            if (channel != null) {
                ContentData channelContent = ContentDataFactory.fromChannel(channel);
                PlayerLauncher launcher = new PlayerLauncher(resumer.fragmentListener, resumer.playbackObserver);
                PlaybackRequest request = new PlaybackRequest(channelContent);
                request.resume = false;
                launcher.play(request);
            }
        } else {
            // The stored content is no longer what airs on the channel, so the resumer handles the
            // channel itself.
            resumer.playLiveChannel(channelId);
        }
    }

    public PlaybackResumeAction(MediaResumer resumer, String channelId, ContentData contentData) {
        this.resumer = resumer;
        this.channelId = channelId;
        this.contentData = contentData;
    }
}
