package app.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import app.controller.ui.MenuFragment;
import app.controller.ui.UiFragmentListener;
import app.session.AppSession;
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
                ((AppSession) AppManager.services).getEpgDmaManager());
        fragmentListener = navigator;
        navigator.hideLoadingFragment();
        navigator.replaceUiFragment(new MenuFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        UiFragmentNavigator navigator = (UiFragmentNavigator) fragmentListener;
        navigator.canCommit = true;
        navigator.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((UiFragmentNavigator) fragmentListener).canCommit = false;
    }
}
