/*
 * Click handler for the start-over snack bar. It hides the bar and, when the fetcher has a
 * listener, either launches a single option directly, tagging the launch source "startover", or
 * opens the replay options screen. The launch is replaced by a toast when the current playback is
 * not playable.
 */
package app.controller;

import android.view.View;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.ui.ToastHelper;

import e.a.a.a.a.playback.ReplayOptionsFragment;
import app.controller.playback.PlaybackLaunchHelper;
import app.logging.AppLogger;
import app.playback.PlaybackManager;

import java.util.Objects;

public final class StartOverClickListener implements View.OnClickListener {
    public final StartOverOptionsFetcher owner;
    public final StartOverPlaybackOptionModel option;

    @Override
    public final void onClick(View view) {
        StartOverOptionsFetcher owner = this.owner;
        StartOverPlaybackOptionModel option = this.option;
        owner.snackBar.setVisibility(View.GONE);
        StartOverOptionsFetcher.StartOverListener listener = owner.listener;
        if (listener != null) {
            // The listener must be a HomeStartOverListener; any other implementation throws
            // ClassCastException here.
            HomeScreen homeScreen = ((HomeStartOverListener) listener).homeScreen;
            Objects.requireNonNull(homeScreen);
            // Example: one entry launches options.get(0); zero or three entries, or a null option,
            // take the replay-options branch.
            if (option != null && option.options.size() == 1) {
                // Playability is read from the currently playing item, not from the option.
                if (!PlaybackManager.getInstance().getCurrent().capabilities.isPlayable()) {
                    ToastHelper.showFor(homeScreen.getContext(), homeScreen.resourceProvider.getText(R.string.asset_not_available), 7L);
                } else {
                    AppLogger.getInstance().eventContext.launchSource = "startover";
                    PlaybackLaunchHelper.instance.launch(option.options.get(0), homeScreen.fragmentListener, homeScreen);
                }
            } else {
                // The fragment is pushed with animation through the home screen's fragment
                // listener, which must be a UiFragmentNavigator.
                ReplayOptionsFragment replayOptionsFragment = new ReplayOptionsFragment();
                replayOptionsFragment.startOverOption = option;
                ((UiFragmentNavigator) homeScreen.fragmentListener).pushFragment(replayOptionsFragment, true);
            }
        }
    }

    public StartOverClickListener(StartOverOptionsFetcher owner, StartOverPlaybackOptionModel option) {
        this.owner = owner;
        this.option = option;
    }
}
