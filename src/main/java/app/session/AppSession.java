package app.session;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;

import app.client.connect.core.config.AppConfig;
import app.client.connect.core.recording.ScheduledEpisodeLoader;
import app.client.connect.core.recording.api.RecordingApi;
import app.content.resources.StringResources;
import app.core.epg.EpgManager;
import app.core.player.control.PlaybackController;
import app.core.store.SessionStore;
import app.playback.PlaybackManager;
import app.tv.connect.core.content.features.FeatureFlags2;
import app.tv.core.platform.features.model.ChannelManager;

/** The app's service hub, reached as AppManager.services. */
public class AppSession {

    public final Context context;
    public final MobiRestConnector restConnector;
    public final LoginController loginController = new LoginController();
    public final EpgDmaManager epgDmaManager = new EpgDmaManager(ProfileManager.getInstance());
    public final EpgManager epgManager = new EpgManager(epgDmaManager);
    public final FeatureFlags2 featureFlags = new FeatureFlags2();
    public final AuthController authController;
    public final AppConfig config = new AppConfig();
    public final ChannelManager channelManager = new ChannelManager();
    private RecordingApi recordingApi;

    public AppSession(Context context) {
        this.context = context;
        this.restConnector = new MobiRestConnector(context);
        this.authController = new AuthController(restConnector.create(CoreAPI.class), loginController, ProfileManager.getInstance());
    }

    public MobiRestConnector getRestConnector() {
        return restConnector;
    }

    public GuideAPI getGuideApi() {
        return restConnector.getGuideApi();
    }

    public StringResources getStringResources() {
        return StringResources.getInstance();
    }

    public EpgDmaManager getEpgDmaManager() {
        return epgDmaManager;
    }

    public EpgManager getEpgManager() {
        return epgManager;
    }

    /** The device's player. */
    public PlaybackController getPlaybackController() {
        return PlaybackManager.getInstance().controller;
    }

    public ProfileManager getProfileManager() {
        return ProfileManager.getInstance();
    }

    public FeatureFlags2 getFeatureFlags() {
        return featureFlags;
    }

    public LoginController getLoginManager() {
        return loginController;
    }

    public SessionStore getUserSettings() {
        return SessionStore.getInstance();
    }

    public AuthController getAccountService() {
        return authController;
    }

    /** The recording manager, wired to this session's REST connector on first use. */
    public RecordingManager getRecordingManager() {
        RecordingManager manager = RecordingManager.INSTANCE;
        if (recordingApi == null) {
            recordingApi = restConnector.create(RecordingApi.class);
            manager.setApi(recordingApi);
            manager.setScheduledEpisodeLoader(new ScheduledEpisodeLoader(recordingApi));
        }
        return manager;
    }

    public AppConfig getConfig() {
        return config;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }
}
