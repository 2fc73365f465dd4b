/*
 * Hosts the TV player and the screens drawn over it, and wires the playback, login, voice,
 * start-over and recents helpers to one media controller and one UiFragmentNavigator.
 * onViewCreated builds all of these, registers the controller callbacks and only then starts the
 * login flow; onDestroyView undoes those registrations. fragmentListener holds that navigator and
 * is cast back to it in several methods, so none of them may run before onViewCreated. The
 * lifecycle keeps pairs: onResume lets the navigator commit and resumes the recording loader,
 * onSaveInstanceState blocks commits, and onPause saves the watch position and pauses the loader.
 */
package app.controller;

import android.app.Dialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.ActivityLifeCycleActionHandler;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.tv.profile.ProfileSelectionModel;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.rest.data.RecentsListItem;

import java.util.Collections;

import app.content.resources.StringResources;
import e.a.a.a.a.playback.BackgroundPlaybackFragment;
import app.controller.playback.MainNavigator;
import app.controller.playback.PlaybackHistory;
import app.controller.playback.PlayerState;
import app.controller.profile.ProfileSelectionMediator;
import app.controller.ui.MenuFragment;
import app.controller.ui.UiFragmentListener;
import app.core.media.MediaSessionHolder;
import app.core.ui.dialog.DialogHolder;
import app.core.widget.dialog.AppDialog;
import app.playback.PlaybackManager;
import app.recents.PlaybackSource;
import app.session.AppSession;
import app.tv.client.platform.core.media.request.controls.PlayerControls;
import app.tv.client.platform.ui.player.PlayerView;
import app.tv.client.platform.ui.postroll.PostrollController;
import e.a.a.a.a.playback.LoadingFragment;
import e.a.a.a.a.playback.PlayerStateCallback;
import app.controller.playback.channelchange.ChannelChangeRequest;
import app.controller.playback.channelchange.PendingChannelChange;
import app.vending.bridge.DateFormatUtils;

import app.core.store.SessionStore;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main TV screen: the player underneath, the tuning screen and the UI screens over it.
 */
public class HomeScreen extends Fragment implements PlaybackObserver, PlaybackCallbacks {
    public static final String logTag = "HomeScreen";
    /** The screen navigator, a UiFragmentNavigator. */
    public UiFragmentListener fragmentListener;
    /** The options overlay shown over the player. */
    public Dialog playerOverlay;
    public StringResources stringResources;
    /**
     * The chained assignment installs a new model on the PlaybackManager singleton and keeps the
     * same object here, so each new HomeScreen replaces the model the manager shares.
     */
    public UserExperienceModel userExperience = PlaybackManager.getInstance().experienceModel = new UserExperienceModel();
    public final PlayerState playerState = new PlayerState();
    /**
     * Handed to VendingRefreshContext when the login flow is built.
     */
    public BackgroundPlaybackFragment bgPlaybackFragment = new BackgroundPlaybackFragment();
    public ActivityLifeCycleActionHandler lifecycleHandler;
    public LoginFlowController loginFlowController;
    public VoiceCommandManager voiceCommandManager;
    public final StartupSequence startupSequence = new StartupSequence();
    public final QuickChannelCallback quickChannelManager = new QuickChannelCallback();
    /** The postroll offer, when one is set up. */
    public static PostrollController postrollController;
    public MediaResumer mediaResumer;
    public PlayerView playerView;
    public PlayerControls trimmedPanel = new PlayerControls();
    public HomeActions homeActions;
    public Resources resourceProvider;
    public StartOverOptionsFetcher startOverOptionsFetcher;
    public MediaControllerCompat mediaController;
    /**
     * Registered on mediaController in onViewCreated and unregistered in onDestroyView.
     */
    public final PlayerStateCallback playerStateCallback = new PlayerStateCallback(this);
    /** The navigation step a deeplink asked for, until it is taken. */
    public FlowAction pendingFlowAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.home_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created first because PlayerView below takes this dialog as its overlay.
        playerOverlay = new Dialog(requireContext());
        // commitNow runs the transaction at once, so the loading fragment is attached before the
        // navigator below is asked to hide it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.loading_fragment, new LoadingFragment())
                .commitNow();
        UiFragmentNavigator navigator = new UiFragmentNavigator(requireActivity(), getChildFragmentManager(), this,
                AppManager.services.getEpgDmaManager());
        // Every later cast of fragmentListener to UiFragmentNavigator depends on this assignment.
        fragmentListener = navigator;
        navigator.hideLoadingFragment();
        navigator.replaceUiFragment(new MenuFragment());
        AppDialog.activity = requireActivity();
        resourceProvider = getResources();
        playerView = new PlayerView(view.findViewById(R.id.player_spinner), playerOverlay);
        homeActions = new HomeActions(navigator);
        mediaResumer = new MediaResumer(navigator, this, () -> false);
        startOverOptionsFetcher = new StartOverOptionsFetcher(requireActivity(), PlaybackManager.getInstance().controller,
                view.findViewById(R.id.snack_bar), new HomeStartOverListener(this));
        // Connects to the shared media session; saveWatchPosition reads its playback state.
        mediaController = new MediaControllerCompat(requireContext(), MediaSessionHolder.getInstance().getSessionToken());
        mediaController.registerCallback(startOverOptionsFetcher.mediaCallback);
        mediaController.registerCallback(playerStateCallback);
        // Runs last, after the navigator and helpers it uses are in place.
        startLoginFlow(navigator);
    }

    public FlowAction pendingFlowAction() {
        return pendingFlowAction;
    }

    /** Keeps where the user stopped watching, so the content resumes there (a channel at the time it was left). */
    public void saveWatchPosition() {
        // The playback state can be null; then neither block saves anything.
        PlaybackStateCompat state = mediaController.getPlaybackState();
        ContentData content = userExperience.content;
        if (content != null && state != null) {
            userExperience.position = state.getPosition();
            // Channels keep the wall-clock time they were left at and other content keeps -1,
            // while position holds the stream position.
            userExperience.positionMs = content.type == ContentData.Type.CHANNEL ? DateFormatUtils.currentTime() : -1;
        }
        if (content != null && content.type != ContentData.Type.CHANNEL && state != null) {
            // The stored offset is in whole seconds: a position of 95400 ms gives 95.
            PlaybackHistory.saveOffset(content.id, state.getPosition() / 1000L);
            // The position goes to the profile's watch history, which posts it to the server.
            RecentsListItem item = new RecentsListItem();
            item.ref_id = content.id;
            item.ref_type = content.refType;
            item.current_stream_position = String.valueOf(state.getPosition() / 1000L);
            // Duration comes from the VOD entry, else from the program's end minus start, else 0;
            // a program from 1000 to 2800 gives "1800".
            item.duration = String.valueOf(content.vod != null ? content.vod.duration
                    : content.program != null ? content.program.end_time - content.program.start_time : 0);
            PlaybackSource recents = AppManager.services.playbackSource();
            if (recents != null) {
                // Both handlers are empty, so the post's result and any error are dropped without
                // affecting playback.
                recents.postRecents(Collections.singletonList(item)).subscribe(posted -> { }, error -> { });
            }
        }
    }

    /** The resume look-up is over. */
    public void resumeFinished() {
        // A null subscription means no resume look-up is running; ResumeFinishedAction calls this
        // when one ends.
        mediaResumer.subscription = null;
    }

    /** Builds the login flow, registers it and the voice control with the login state. */
    public void startLoginFlow(UiFragmentNavigator navigator) {
        AppSession session = AppManager.services;
        stringResources = session.getStringResources();
        lifecycleHandler = new ActivityLifeCycleActionHandler(getLifecycle());
        LoginController loginController = session.getLoginManager();
        ProfileManager profileManager = session.getProfileManager();
        ScreenContext profileState = new ScreenContext(requireContext(), navigator, this, profileManager);
        VendingRefreshContext vendingRefreshContext = new VendingRefreshContext(VendingManager.getInstance(), session.getClientConfig(), requireContext(), this, bgPlaybackFragment);
        ProfileSelectionMediator profileSelection = new ProfileSelectionMediator(new ProfileSelectionModel(requireContext(), profileManager), this, navigator);
        loginFlowController = new LoginFlowController(requireActivity(), navigator, new MainNavigator(navigator), profileSelection, loginController, profileState, vendingRefreshContext);
        // The listener stays registered until onDestroyView removes it.
        loginController.registerListener(loginFlowController.loginListener);
        voiceCommandManager = new VoiceCommandManager(requireContext(), loginController);
        voiceCommandManager.start(this);
        // getViewLifecycleOwner only works once the view exists, so this must run from
        // onViewCreated or later; the observer stops when the view is destroyed.
        new ViewModelProvider(this).get(RecordingViewModel.class).getQuotaUpdates().observe(getViewLifecycleOwner(), new QuotaDowngradeHandler(this));
    }

    /** Restores the session: voice control follows the signed-in account, the startup sequence runs again after the current frame. */
    public void refresh() {
        voiceCommandManager.start(this);
        // Scheduling on a main-thread worker defers the sequence instead of running it inside this
        // call.
        AndroidSchedulers.mainThread().createWorker().schedule(new SequenceStartAction(this));
    }

    /** Shows the player's spinner while something is looked up. */
    public void showLoading() {
        playerView.showProgress();
    }

    public void hideLoading() {
        playerView.hideProgress();
    }

    /** The user said no to the dialog on screen: it closes and the home screen shows. */
    public void onDialogDeclined() {
        // The dialog state is cleared before the navigator shows home.
        DialogHolder.resetDialog();
        ((UiFragmentNavigator) fragmentListener).showHome();
    }

    /** A deeplink (e.g. from a voice command): search opens the search screen, others wait as the pending step. */
    public void openUri(Uri uri) {
        FlowAction action = new FlowAction();
        action.path = uri.getPath();
        // Every URI becomes the pending step, a search one too, which openSearch also receives.
        pendingFlowAction = action;
        // Only the exact path matches; "/search/x" does not open search.
        if ("/search".equals(action.path)) {
            ((UiFragmentNavigator) fragmentListener).openSearch(action);
        }
        // A channel asked for (/channel/<id>) is tuned when the home screen is resumed, now or on return.
        if (action.path != null && action.path.startsWith("/channel/")) {
            // The last path segment is the id: "/channel/42" gives "42". It is stored before the
            // resume action runs so that action can find it.
            PendingChannelChange.pending = new ChannelChangeRequest(uri.getLastPathSegment());
            new ResumePlaybackAction(this).call();
        }
    }

    /** Shows the quick channel change info once; QuickChannelChangeFilter passes ticks until it was shown. */
    public class QuickChannelCallback {
        /** Seconds a channel plays before the info shows. */
        public static final long INFO_DELAY = 5;
        /**
         * Lets code holding only this callback reach its screen.
         */
        public final HomeScreen homeScreen = HomeScreen.this;
        public Subscription subscription;

        /** A channel started: the timer runs again; declining the info's dialog shows the home screen. */
        @SuppressWarnings("unchecked")
        public void start() {
            // Cancelling the earlier timer means only the latest channel counts: a change at 0 s
            // and another at 3 s shows the info at 8 s, if it was never shown.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // The timer emits once, after INFO_DELAY seconds, on the main thread.
            subscription = Observable.timer(INFO_DELAY, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .filter(new QuickChannelChangeFilter(this))
                    .subscribe(tick -> {
                        // The flag is stored before the dialog opens, so later ticks are filtered
                        // out however the dialog is closed.
                        SessionStore.getInstance().values.put("quickChannelChangeInfoShown", Boolean.TRUE);
                        AppDialog.Builder builder = new AppDialog.Builder();
                        builder.messageRes = R.string.quick_channel_change_info;
                        builder.positiveButtonRes = R.string.ok;
                        builder.negativeButtonRes = R.string.cancel;
                        NegativeButtonListener declined = new NegativeButtonListener(HomeScreen.this);
                        // Only the negative button is given a listener here.
                        builder.negativeListener = (dialog, which) -> declined.onDialogButtonClicked(which);
                        DialogHolder.current = builder.show();
                    });
        }
    }

    /** A stream started: a channel starts the quick channel info's timer, a partially blacked-out program shows its toast. */
    public void onPlaybackStarted(ContentData content) {
        // content must not be null; a null one throws here.
        if (content.type == ContentData.Type.CHANNEL) {
            quickChannelManager.start();
        }
        if (content.program != null && content.program.partial_blackout) {
            new PartialBlackoutToastAction(requireContext()).call(0L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registrations made in onViewCreated are removed here.
        mediaController.unregisterCallback(startOverOptionsFetcher.mediaCallback);
        // Cancelling the pending timer keeps the info dialog from opening after the view is gone.
        if (quickChannelManager.subscription != null) {
            quickChannelManager.subscription.unsubscribe();
        }
        mediaController.unregisterCallback(playerStateCallback);
        // voiceCommandManager is set after loginFlowController in startLoginFlow, so when it is
        // non-null the login listener exists and can be unregistered.
        if (voiceCommandManager != null) {
            voiceCommandManager.stop();
            AppManager.services.getLoginManager().unregisterListener(loginFlowController.loginListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new ResumedActionInvoker(this).invoke();
        UiFragmentNavigator navigator = (UiFragmentNavigator) fragmentListener;
        // Commits are allowed again after onSaveInstanceState forbade them; a fragment commit
        // after state is saved throws IllegalStateException.
        navigator.canCommit = true;
        navigator.onResume();
        AppManager.services.getRecordingManager().resumeRecordingLoader();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watch position is saved on every pause, before the recording loader stops.
        saveWatchPosition();
        AppManager.services.getRecordingManager().pauseRecordingLoader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forbids navigator commits until onResume allows them again.
        super.onSaveInstanceState(outState);
        ((UiFragmentNavigator) fragmentListener).canCommit = false;
    }
}
