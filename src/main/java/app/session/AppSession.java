/*
 * Holds one session's shared services: the REST connector and the APIs and managers built on it,
 * configuration and state holders, and lazily made repositories. The constructor builds the
 * connector before the auth controller, which needs a CoreAPI from it, and then registers the
 * content data sources with ContentDataFactory. The accessibility, search and network getters and
 * playbackSource() are synchronized and build their object once. getRecordingManager wires the
 * shared RecordingManager to this connector on first use, and playbackSource() stays null until
 * boxStore has been set.
 */
package app.session;

import android.content.Context;

import io.objectbox.BoxStore;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.ImageService;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.PrefsAPI;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import java.util.function.Supplier;

import app.client.connect.core.recording.ScheduledEpisodeLoader;
import app.client.connect.core.recording.api.RecordingApi;
import app.content.resources.StringResources;
import app.core.ContentDataFactory;
import app.core.events.EventBroker;
import app.core.session.ResumeEvent;
import app.recents.PlaybackSource;
import app.recents.RecentsManager;
import app.core.store.SessionStore;
import app.network.NetworkRepository;
import app.search.api.SearchRepository;
import app.content.source.CatchupSource;
import app.content.source.FullSearchSource;
import app.content.source.LiveEpgDataSource;
import app.content.source.OfferDataSource;
import app.content.source.ProviderNetworksSource;
import app.content.source.RecentsDataSource;
import app.content.source.RelatedToRecentsSource;
import app.core.vod.VodCatalog;
import app.playback.state.CurrentPlayback;
import app.content.source.RelatedContentSource;
import app.content.source.VodSource;
import app.series.EpisodeDataSource;
import app.series.SharedRefDetailsSource;

import app.core.epg.EpgManager;
import app.core.player.control.PlaybackController;
import app.playback.PlaybackManager;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.tv.core.platform.features.model.ChannelManager;

/** The app's service hub, reached as AppManager.services. */
public class AppSession {

    /**
     * Used for the REST connector, the accessibility helper and the image host lookup.
     */
    public final Context context;
    public final MobiRestConnector restConnector;
    public final LoginController loginController = new LoginController();
    /**
     * Field initializers run in textual order, so epgDmaManager is ready before epgManager, which
     * is built on it, is created.
     */
    public final EpgDmaManager epgDmaManager = new EpgDmaManager(ProfileManager.getInstance());
    public final EpgManager epgManager = new EpgManager(epgDmaManager);
    public final ContentFeatureFlags featureFlags = new ContentFeatureFlags();
    public final AuthController authController;
    private SearchRepository searchRepository;
    private NetworkRepository networkRepository;
    public final ChannelManager channelManager = new ChannelManager();
    private RecordingApi recordingApi;

    public AppSession(Context context) {
        this.context = context;
        this.restConnector = new MobiRestConnector(context);
        // The auth controller needs restConnector, so it must be built after the connector. It
        // takes a CoreAPI proxy from the connector, this session's login controller and the
        // ProfileManager singleton.
        this.authController = new AuthController(restConnector.create(CoreAPI.class), loginController, ProfileManager.getInstance());
        // Every data source is registered as the session is built, so the factory can serve each
        // type once the constructor returns.
        ContentDataFactory.putDataSource(new EpisodeDataSource());
        ContentDataFactory.putDataSource(new SharedRefDetailsSource());
        ContentDataFactory.putDataSource(new FullSearchSource());
        ContentDataFactory.putDataSource(new VodSource());
        ContentDataFactory.putDataSource(new OfferDataSource());
        ContentDataFactory.putDataSource(new RelatedContentSource(authController));
        ContentDataFactory.putDataSource(new LiveEpgDataSource());
        // The three extra LiveEpgDataSource instances differ from the default one only by the Type
        // they are given.
        ContentDataFactory.putDataSource(new LiveEpgDataSource(ContentDataSource.Type.SPORTS_ON_NOW));
        ContentDataFactory.putDataSource(new LiveEpgDataSource(ContentDataSource.Type.MOVIES_ON_NOW));
        ContentDataFactory.putDataSource(new LiveEpgDataSource(ContentDataSource.Type.NEWS_ON_NOW));
        ContentDataFactory.putDataSource(new CatchupSource());
        ContentDataFactory.putDataSource(new ProviderNetworksSource());
        ContentDataFactory.putDataSource(new RecentsDataSource(false));
        ContentDataFactory.putDataSource(new RelatedToRecentsSource(authController));
    }

    public MobiRestConnector getRestConnector() {
        return restConnector;
    }

    public GuideAPI getGuideApi() {
        // Each call asks the connector for its guide API; the search and network repositories are
        // given what it returns.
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

    /** What the player plays now, or null. */
    public CurrentPlayback getCurrentPlayback() {
        return PlaybackManager.getInstance().getCurrent();
    }

    /**
     * Like the other field initializers, this runs before the constructor body, so the catalog
     * exists while the data sources are registered.
     */
    public final VodCatalog vodCatalog = new VodCatalog();

    public VodCatalog getVodCatalog() {
        return vodCatalog;
    }

    public ProfileManager getProfileManager() {
        return ProfileManager.getInstance();
    }

    public ContentFeatureFlags getFeatureFlags() {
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

    /** The device's ObjectBox store, opened by the app start (its natives are x86_64 only). */
    public BoxStore boxStore;
    /** The profile's watch history: a RecentsManager on boxStore, made on first use once the store is open. */
    public PlaybackSource playbackSource;
    private AccessibilityHelper accessibilityHelper;

    /**
     * Returns null until boxStore is set. The first call after that builds the RecentsManager and
     * registers its login listener. Later calls find playbackSource set and return it, so the
     * listener is added once.
     */
    public synchronized PlaybackSource playbackSource() {
        if (playbackSource == null && boxStore != null) {
            // The id of the profile active at creation. The listener below and
            // switchRecentsProfile replace it later.
            RecentsManager recents = new RecentsManager(boxStore, getProfileManager().activeProfileId, authController, restConnector.create(PrefsAPI.class));
            // Signing out wipes the history; the profile of the next sign-in owns the next one.
            loginController.registerListener(new LoginListener() {
                @Override
                public void onLoggedIn() {
                    // Re-reads the active profile at sign-in so new history is stored under that
                    // profile.
                    recents.profileId = getProfileManager().activeProfileId;
                }

                @Override
                public void onLoggedOut() {
                    recents.clear();
                }
            });
            // Assigned only after the listener is registered, so the returned manager already
            // follows sign-in and sign-out.
            playbackSource = recents;
        }
        return playbackSource;
    }

    /** A profile switch wipes the watch history; the chosen profile owns the next one. */
    public synchronized void switchRecentsProfile(String profileId) {
        // Does nothing before the RecentsManager exists or when playbackSource holds some other
        // PlaybackSource. The history is cleared before the profile id changes.
        if (playbackSource instanceof RecentsManager) {
            playbackSource.clear();
            ((RecentsManager) playbackSource).profileId = profileId;
        }
    }

    /**
     * Built once per session from the session's context; later calls return the same helper.
     */
    public synchronized AccessibilityHelper getAccessibilityManager() {
        if (accessibilityHelper == null) {
            accessibilityHelper = new AccessibilityHelper(context);
        }
        return accessibilityHelper;
    }

    public synchronized SearchRepository getSearchRepository() {
        if (searchRepository == null) {
            // The guide API fills both of the repository's API parameters, along with the auth
            // controller.
            searchRepository = new SearchRepository(getGuideApi(), getGuideApi(), authController);
        }
        return searchRepository;
    }

    /** Networks by name, cached for the session. */
    public synchronized NetworkRepository getNetworkRepository() {
        if (networkRepository == null) {
            // Made once, so the networks it caches live as long as this session.
            networkRepository = new NetworkRepository(getGuideApi());
        }
        return networkRepository;
    }

    /**
     * eventBrokerProvider returns this same instance on every get().
     */
    public final EventBroker eventBroker = new EventBroker();
    /** The event broker the events of a channel (an account id, an area's FIPS code) arrive on. */
    public final Supplier<EventBroker> eventBrokerProvider = () -> eventBroker;
    /**
     * busyRelay starts at false, so a new subscriber sees "not busy" until something pushes true.
     */
    public final SessionState sessionState = new SessionState();
    public final ResumeEvent sessionInfo = new ResumeEvent();
    public final DeviceConfig deviceConfig = new DeviceConfig();
    public final ClientConfig clientConfig = new ClientConfig();

    public SessionState getSessionState() {
        return sessionState;
    }

    public ResumeEvent getSessionInfo() {
        return sessionInfo;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /** Thumbnails on the configured host. */
    public ImageService getImageService() {
        // A new ImageService is built on each call, with the host read from the context at that
        // moment.
        return new ImageService(MobiRestConnector.getHost(context));
    }

    /** The recording manager, wired to this session's REST connector on first use. */
    public RecordingManager getRecordingManager() {
        // RecordingManager.INSTANCE is shared. A null recordingApi means this session has not
        // wired it yet, so the API and the ScheduledEpisodeLoader are set once, both on the same
        // RecordingApi proxy.
        RecordingManager manager = RecordingManager.INSTANCE;
        if (recordingApi == null) {
            recordingApi = restConnector.create(RecordingApi.class);
            manager.setApi(recordingApi);
            manager.setScheduledEpisodeLoader(new ScheduledEpisodeLoader(recordingApi));
        }
        return manager;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

}
