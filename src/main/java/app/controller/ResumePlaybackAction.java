/*
 * Decides what to play when the home screen resumes and no player fragment is showing. It first
 * clears saved content that restricted or lite mode may not resume, then gives priority to a
 * deep-linked play flow, then to a pending channel change, then to the last channel when nothing
 * is saved. Otherwise the screen's media resumer continues the saved item by type: a program
 * directly, a channel through an asynchronous program lookup at the saved position, a recording
 * after fetching its content, and any other playable item through a resume request.
 */
package app.controller;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.recording.RecordingManager;

import app.controller.playback.PlaybackHistory;
import e.a.a.a.a.playback.PlayerLauncher;
import app.controller.playback.channelchange.ChannelChangeRequest;
import app.controller.playback.channelchange.PendingChannelChange;
import e.a.a.a.a.playback.PlayerFragment;
import app.controller.ui.UiFragmentListener;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.core.resume.playback.PlaybackRequest;
import app.core.debug.checks.StateChecks;
import app.core.epg.EpgManager;
import app.logging.AppLogger;
import app.core.store.SessionStore;
import app.core.util.AppFlags;

import java.util.Objects;

import rx.functions.Action0;

import rx.schedulers.Schedulers;

public final class ResumePlaybackAction implements Action0 {
    public final HomeScreen homeScreen;

    public ResumePlaybackAction(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void call() {
        EpgManager epgManager;
        HomeScreen homeScreen = this.homeScreen;
        // Skips everything when the screen is not resumed or a player is already in front, so a
        // resume never starts playback over it.
        if (homeScreen.isResumed() && !(((UiFragmentNavigator) homeScreen.fragmentListener).uiFragment instanceof PlayerFragment)) {
            ContentData contentData = homeScreen.userExperience.content;
            Objects.requireNonNull(AppManager.services.getSessionInfo());
            StateChecks.verify();
            // In restricted mode, content its feature flags do not allow is dropped; with no last
            // channel to fall back to, the fallback is shown instead and nothing plays.
            if (AppFlags.isRestrictedMode() && !ContentFeatureFlags.isAllowed(contentData)) {
                if (PlaybackHistory.getLastChannel() == null) {
                    homeScreen.homeActions.showFallback();
                    return;
                }
                homeScreen.userExperience.content = null;
            }
            // Lite UX mode never resumes saved content, so clearing it here sends control to the
            // last-channel branch below.
            if (AppManager.services.getUserSettings().isLiteUXMode()) {
                homeScreen.userExperience.content = null;
            }
            FlowAction flowAction = homeScreen.pendingFlowAction();
            // A pending flow whose path is /play is deep-linked content, so resuming is skipped
            // and only a log line is written.
            if (flowAction == null || !"/play".equals(flowAction.path)) {
                ChannelChangeRequest channelChangeRequest = PendingChannelChange.pending;
                if (channelChangeRequest != null) {
                    UiFragmentListener uiFragmentListener = homeScreen.fragmentListener;
                    // The request is cleared before it is applied so that a later resume does not
                    // apply it again.
                    PendingChannelChange.pending = null;
                    PendingChannelChange.apply(channelChangeRequest, uiFragmentListener, homeScreen);
                    // Both the channel-change and last-channel paths reset this session flag to
                    // false.
                    SessionStore.getInstance().values.put("quickChannelChangeInfoShown", Boolean.FALSE);
                    return;
                }
                UserExperienceModel userExperienceModel = homeScreen.userExperience;
                if (userExperienceModel.content == null) {
                    new PlayerLauncher(homeScreen.fragmentListener, homeScreen).playLastChannel(false);
                    SessionStore.getInstance().values.put("quickChannelChangeInfoShown", Boolean.FALSE);
                    return;
                }
                MediaResumer mediaResumer = homeScreen.mediaResumer;
                Objects.requireNonNull(mediaResumer);
                ContentData content = userExperienceModel.content;
                if (content == null) {
                    new PlayerLauncher(mediaResumer.fragmentListener, mediaResumer.playbackObserver).playLastChannel(false);
                    return;
                }
                ContentData.Type type = content.type;
                if (type == ContentData.Type.PROGRAM) {
                    mediaResumer.resumePlayback(content, userExperienceModel);
                } else if (type == ContentData.Type.CHANNEL) {
                    String channelId = content.id;
                    long positionMs = userExperienceModel.positionMs;
                    // A position of -1 means no saved position, so playback falls back to the last
                    // channel instead of looking up a program.
                    if (positionMs == -1) {
                        AppLogger.getInstance().log(MediaResumer.LOG_TAG, EventConstants.LogLevel.DEBUG, "Media resume: could not get last playback position for {} channel id!! Falling back recent or first channel available.", new Object[]{channelId});
                        new PlayerLauncher(mediaResumer.fragmentListener, mediaResumer.playbackObserver).playLastChannel(false);
                        return;
                    }
                    ((HomeScreen) mediaResumer.playbackObserver).showLoading();
                    epgManager = AppManager.services.getEpgManager();
                    rx.Subscription subscription = mediaResumer.subscription;
                    if (subscription != null) {
                        subscription.unsubscribe();
                        mediaResumer.subscription = null;
                    }
                    // The saved position is in milliseconds and the lookup takes seconds: 90500 ms
                    // becomes 90. The lookup runs on the io scheduler and delivers on the main
                    // thread.
                    rx.Single programSingle = epgManager.getProgramAt(channelId, positionMs / 1000).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                    // The finish action runs when the lookup's subscription is unsubscribed,
                    // including by the cancel step above on a later channel resume.
                    ResumeFinishedAction resumeFinishedAction = new ResumeFinishedAction(mediaResumer);
                    rx.Single programLookup = programSingle.doOnUnsubscribe(resumeFinishedAction);
                    // The subscription is stored so the next channel resume can cancel it; the
                    // success handler gets the model and the error handler gets the channel id and
                    // position.
                    mediaResumer.subscription = programLookup.subscribe(new ProgramDataHandler(mediaResumer, userExperienceModel), new ResumeErrorHandler(mediaResumer, channelId, positionMs));
                } else if (type == ContentData.Type.INDIVIDUAL_RECORDING) {
                    // Recordings are fetched by program id on the io scheduler and handled on the
                    // main thread; this subscription is not stored, so a later resume does not
                    // cancel it.
                    RecordingManager.INSTANCE.fetchRecordingContent(content.recording.program_id).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RecordingResumeHandler(mediaResumer, content), new ResumeRecordingErrorAction(mediaResumer, content));
                } else if (content.isPlayable()) {
                    // Any other playable content starts as a resume, without start-over or
                    // details.
                    PlaybackRequest playbackRequest = new PlaybackRequest(content);
                    playbackRequest.startOver = false;
                    playbackRequest.showDetails = false;
                    playbackRequest.resume = true;
                    new PlayerLauncher(mediaResumer.fragmentListener, mediaResumer.playbackObserver).play(playbackRequest);
                }
            } else {
                AppLogger.getInstance().log(HomeScreen.logTag, EventConstants.LogLevel.INFO, "Playing deep linked content", new Object[0]);
            }
        }
    }
}
