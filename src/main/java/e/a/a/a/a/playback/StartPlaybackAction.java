/*
 * Performs the step that actually starts playback of a URI prepared by a PlayerLauncher, using
 * state the launcher already holds: request, contentData, uiHolder, observer and listener. It
 * first tidies the UI by popping fragments and dismissing a pending postroll screen. If the URI is
 * new and a PlaybackController exists, it builds a PlaybackConfiguration from the request and asks
 * the controller to authorize and start. On success it reports the started content and sets live
 * or non-live mode on the home screen's user experience model. On refusal it reports the failure
 * through the launcher.
 */
package e.a.a.a.a.playback;

import android.net.Uri;
import android.util.TimingLogger;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.params.PlaybackConfiguration;

import app.content.CapabilityCheck;
import app.core.ContentDataFactory;
import app.tv.core.platform.features.model.ChannelData;
import app.logging.AppLogger;
import app.playback.PlaybackManager;
import app.core.player.control.PlaybackController;
import app.tv.client.platform.core.prefs.ConfigPrefs;
import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.tv.client.platform.ui.playback.host.PlaybackHost;
import app.controller.playback.PlayerState;
import app.tv.client.platform.ui.postroll.PostrollController;
import app.tv.client.platform.ui.postroll.PostrollFragment;

import rx.functions.Action0;

public final class StartPlaybackAction implements Action0 {
    public final PlayerLauncher launcher;
    /**
     * The stream to play. When it is null, the UI is still prepared, but nothing is started,
     * logged or hidden.
     */
    public final Uri uri;

    public StartPlaybackAction(PlayerLauncher launcher, Uri uri) {
        this.launcher = launcher;
        this.uri = uri;
    }

    @Override
    public final void call() {
        // the preference is read, but its value never stops playback
        Boolean valueOf = Boolean.TRUE;
        ConfigPrefs.read(R.string.pref_config_disable_playback);
        if (!valueOf.equals(null)) {
            // When there is no UI holder, the fragment stack is left as it is.
            // While signed out, the sign-in screen stays on top.
            PlaybackHost host = launcher.uiHolder;
            if (host != null && AppManager.services.getLoginManager().getLoginStatus() == LoginStatus.LoggedIn) {
                UiFragmentNavigator uiFragmentNavigator = (UiFragmentNavigator) host.listener;
                uiFragmentNavigator.popToFirstFragment(true);
                uiFragmentNavigator.hideUi();
            }
            ((HomeScreen) launcher.observer).trimmedPanel.showRecordBtn = launcher.request.showRecordBtn;
            // liteLive is fixed now, from the lite UX setting and the content's live state. It is
            // used only when the mode is chosen after a successful start.
            boolean liteLive = false;
            if (AppManager.services.getUserSettings().isLiteUXMode() && launcher.contentData.isLive()) {
                liteLive = true;
            }
            // Clearing pendingContent and visible leaves the postroll controller with nothing
            // queued. goBack runs only when the postroll fragment is the current UI fragment, so
            // no other screen is popped.
            PostrollController postroll = HomeScreen.postrollController;
            if (postroll != null) {
                postroll.pendingContent = null;
                postroll.visible = false;
                if (((UiFragmentNavigator) postroll.listener).uiFragment instanceof PostrollFragment) {
                    postroll.logEvent("Dismiss Postroll Screen");
                    ((UiFragmentNavigator) postroll.listener).goBack();
                }
            }
            // The timing logger is optional, and every split is guarded so requests without one
            // skip timing.
            TimingLogger timingLogger = launcher.request.timingLogger;
            if (timingLogger != null) {
                timingLogger.addSplit("constructed Uri");
            }
            if (uri != null) {
                ((HomeScreen) launcher.observer).playerView.resetPlayerState();
                // With no controller, or when isAlreadyPlaying reports this URI, the whole start
                // is skipped and only hideLoading runs further down.
                PlaybackController playbackController = PlaybackManager.getInstance().controller;
                if (playbackController != null && !launcher.isAlreadyPlaying(uri)) {
                    // fullUx is the inverse of the lite UX setting as read at this moment.
                    boolean fullUx = !AppManager.services.getUserSettings().isLiteUXMode();
                    AppLogger.getInstance().log(PlayerLauncher.TAG, EventConstants.LogLevel.INFO, "startPlayback URI == {}", uri);
                    // Each per-request option is copied across; startOffset may still be replaced
                    // just below.
                    PlaybackConfiguration playbackConfiguration = new PlaybackConfiguration();
                    playbackConfiguration.timingLogger = timingLogger;
                    playbackConfiguration.startOffset = launcher.request.startOffset;
                    playbackConfiguration.backgroundPlayback = PlayerState.backgroundPlayback;
                    playbackConfiguration.fullUx = fullUx;
                    playbackConfiguration.sourceTag = launcher.request.sourceTag;
                    playbackConfiguration.seekEnabled = launcher.request.seekEnabled;
                    playbackConfiguration.autoStart = launcher.request.autoStart;
                    playbackConfiguration.showOverlay = launcher.request.showOverlay;
                    // A resume without its own offset starts where the user stopped watching.
                    if (launcher.request.resume && launcher.request.startOffset == 0L) {
                        // The offset comes from CapabilityCheck.parseTime on the request's
                        // resumeInfo, which must be non-null when resume is true. An explicit
                        // non-zero startOffset is kept instead.
                        playbackConfiguration.startOffset = CapabilityCheck.parseTime(launcher.request.resumeInfo.offset);
                    }
                    // A false result skips all success handling and goes straight to
                    // onPlaybackFailed.
                    if (playbackController.authorizeAndStart(uri, playbackConfiguration)) {
                        // The loading fragment appears only after the controller accepted the
                        // start, and only if the request asks for it.
                        if (launcher.request.showLoading) {
                            ((UiFragmentNavigator) launcher.listener).showLoadingFragment(launcher.contentData);
                            if (timingLogger != null) {
                                timingLogger.addSplit("showing loading screen");
                            }
                        }
                        ContentData contentData = launcher.contentData;
                        HomeScreen homeScreen = (HomeScreen) launcher.observer;
                        // onPlaybackStarted receives the content before the user experience model
                        // is updated.
                        homeScreen.onPlaybackStarted(contentData);
                        // In background playback the user experience content is left unchanged,
                        // but the mode below is still set.
                        if (!PlayerState.backgroundPlayback) {
                            // An airing program is stored as its channel, found by channel_id, and
                            // an unknown channel leaves the previous content in place. Example: a
                            // program on air now on a known channel stores that channel, while a
                            // past program is stored as itself.
                            if (contentData.type == ContentData.Type.PROGRAM && contentData.isAiring()) {
                                ChannelData channel = AppManager.services.getChannelManager().getChannel(contentData.program.channel_id);
                                if (channel != null) {
                                    homeScreen.userExperience.content = ContentDataFactory.fromChannel(channel);
                                }
                            } else {
                                homeScreen.userExperience.content = contentData;
                            }
                        }
                        // Live mode is chosen when any one of these holds: liteLive, a CHANNEL
                        // item, forceLive on the request, or live content. Example: a PROGRAM with
                        // forceLive false that is not live gets NON_LIVE_MODE.
                        if (liteLive || (launcher.contentData.type == ContentData.Type.CHANNEL || launcher.request.forceLive || launcher.contentData.isLive())) {
                            homeScreen.userExperience.mode = UserExperienceModel.Mode.LIVE_MODE;
                            return;
                        }
                        homeScreen.userExperience.mode = UserExperienceModel.Mode.NON_LIVE_MODE;
                        return;
                    }
                    // Reached only when authorizeAndStart returned false. The second argument is
                    // null.
                    launcher.onPlaybackFailed("authorizeAndStartPlaybackForUri failed", null);
                    return;
                }
                // Reached both when no PlaybackController exists and when isAlreadyPlaying is
                // true. Either way the home screen then hides its loading state.
                AppLogger.getInstance().log(PlayerLauncher.TAG, EventConstants.LogLevel.DEBUG, "Item is already being played.");
                ((HomeScreen) launcher.observer).hideLoading();
            }
        }
    }
}
