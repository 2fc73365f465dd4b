/*
 * Starts playback for a content item, either by resuming it or by falling back to its live
 * channel. resumePlayback picks a Single of ResumableContent and hands the result to
 * ResumeContentHandler. Errors go to PlaybackErrorHandler, which calls playLiveChannel with the
 * program's channel id. The handlers read fragmentListener and playbackObserver to build
 * PlayerLauncher instances.
 */
package app.controller;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.data.ResumableContent;

import e.a.a.a.a.playback.PlayerLauncher;
import app.controller.ui.UiFragmentListener;
import app.core.ContentDataFactory;
import app.tv.core.platform.features.model.ChannelData;
import app.core.epg.EpgManager;
import app.core.media.MediaProvider;
import app.core.resume.ResumePointFetcher;


import rx.Single;
import rx.Subscription;

public class MediaResumer {

    public static final String LOG_TAG = "MediaResumer";

    public Subscription subscription;
    public UiFragmentListener fragmentListener;

    public PlaybackObserver playbackObserver;
    public MediaProvider mediaProvider;

    public MediaResumer(UiFragmentListener fragmentListener, PlaybackObserver playbackObserver, MediaProvider mediaProvider) {
        this.fragmentListener = fragmentListener;
        this.playbackObserver = playbackObserver;
        this.mediaProvider = mediaProvider;
    }

    /**
     * Refreshes the EPG DMA data first, then looks the channel up in Default mode. An unknown
     * channel id does nothing: no player is launched or finished.
     */
    public final void playLiveChannel(String channelId) {
        EpgManager epgManager = AppManager.services.getEpgManager();
        epgManager.dmaManager.refresh();
        ChannelData channelData = epgManager.getChannel(channelId, EpgDmaManager.EpgDmaMode.Default);
        if (channelData != null) {
            ContentData contentData = ContentDataFactory.fromChannel(channelData);
            new PlayerLauncher(fragmentListener, playbackObserver).playChannel(contentData);
        }
    }

    public final void resumePlayback(ContentData contentData, UserExperienceModel userExperience) {
        // contentData.program must be non-null here; the channel id is also needed by the error
        // fallback.
        String channelId = contentData.program.channel_id;

        Single<ResumableContent> liveOrUnknownContinueWatching;
        // A resume point is fetched only when the media provider is inactive and lite UX mode is
        // off. The other two branches yield an immediate non-resumable result (OTHER or LIVE), so
        // ResumeContentHandler takes its non-resumable path.
        if (this.mediaProvider.isActive()) {
            liveOrUnknownContinueWatching = Single.just(new ResumableContent(ResumableContent.Type.OTHER, false));
        } else {
            var userSettings = AppManager.services.getUserSettings();
            if (userSettings.isLiteUXMode()) {
                liveOrUnknownContinueWatching = Single.just(new ResumableContent(ResumableContent.Type.LIVE, false));
            } else {
                liveOrUnknownContinueWatching = ResumePointFetcher.fetch(contentData, -1, -1L, -1L);
            }
        }
        var action = new ResumeContentHandler(this, userExperience, contentData, channelId);
        var error = new PlaybackErrorHandler(this, channelId);
        liveOrUnknownContinueWatching.subscribe(action, error);
    }
}
