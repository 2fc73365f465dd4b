package app.controller;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.media.UserExperienceModel;

import app.controller.ui.MenuFragment;
import app.core.media.MediaSessionHolder;
import app.core.widget.dialog.AppDialog;
import app.playback.PlaybackManager;
import app.tv.client.platform.core.media.request.controls.PlayerControls;
import app.tv.client.platform.ui.player.PlayerView;
import app.tv.client.platform.ui.postroll.PostrollController;
import app.controller.ui.UiFragmentListener;
import e.a.a.a.a.playback.LoadingFragment;

/**
 * The main TV screen: the player underneath, the tuning screen and the UI screens over it.
 */
public class HomeScreen extends Fragment implements PlaybackObserver, PlaybackCallbacks {
    public static final String logTag = "HomeScreen";
    /** The screen navigator, a UiFragmentNavigator. */
    public UiFragmentListener fragmentListener;
    /** The options overlay shown over the player. */
    public Dialog playerOverlay;
    /** The postroll offer, when one is set up. */
    public static PostrollController postrollController;
    /** What the user watched last and how, resumed when the screen returns. */
    public UserExperienceModel userExperience = new UserExperienceModel();
    public MediaResumer mediaResumer;
    public PlayerView playerView;
    public PlayerControls trimmedPanel = new PlayerControls();
    public HomeActions homeActions;
    public Resources resourceProvider;
    public StartOverOptionsFetcher startOverOptionsFetcher;
    public MediaControllerCompat mediaController;
    /** A deep link waiting to be run, if any. */
    public FlowAction pendingFlowAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        playerOverlay = new Dialog(requireContext());
        getChildFragmentManager().beginTransaction()
                .add(R.id.loading_fragment, new LoadingFragment())
                .commitNow();
        UiFragmentNavigator navigator = new UiFragmentNavigator(requireActivity(), getChildFragmentManager(), this,
                AppManager.services.getEpgDmaManager());
        fragmentListener = navigator;
        navigator.hideLoadingFragment();
        navigator.replaceUiFragment(new MenuFragment());
        AppDialog.activity = requireActivity();
        resourceProvider = getResources();
        playerView = new PlayerView(view.findViewById(R.id.player_spinner), playerOverlay);
        homeActions = new HomeActions(navigator);
        mediaResumer = new MediaResumer(navigator, this, () -> false);
        startOverOptionsFetcher = new StartOverOptionsFetcher(requireActivity(), PlaybackManager.getInstance().controller,
                view.findViewById(R.id.snack_bar), new SequenceCallback(this));
        mediaController = new MediaControllerCompat(requireContext(), MediaSessionHolder.getInstance().getSessionToken());
        mediaController.registerCallback(startOverOptionsFetcher.mediaCallback);
    }

    public FlowAction pendingFlowAction() {
        return pendingFlowAction;
    }

    /** Shows the player's spinner while what to resume is looked up. */
    public void showLoading() {
        playerView.showProgress();
    }

    /** The resume look-up is over. */
    public void resumeFinished() {
        mediaResumer.subscription = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        UiFragmentNavigator navigator = (UiFragmentNavigator) fragmentListener;
        navigator.canCommit = true;
        navigator.onResume();
        AppManager.services.getRecordingManager().resumeRecordingLoader();
        new ResumePlaybackAction(this).call();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppManager.services.getRecordingManager().pauseRecordingLoader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaController.unregisterCallback(startOverOptionsFetcher.mediaCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((UiFragmentNavigator) fragmentListener).canCommit = false;
    }
}
