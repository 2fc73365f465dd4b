/*
 * Rx action run with the replay type once start-over options are known for the current playback.
 * When the option has entries it is stored on the playback state and, only if every gating
 * condition holds, the snack bar button is wired to a StartOverClickListener, the bar is shown
 * with focus and set to dismiss itself. An option without entries clears the stored start-over
 * option.
 */
package app.controller;

import android.view.View;
import android.widget.Button;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.tv.utils.TvSnackBar;

import app.content.CapabilityCheck;
import app.controller.widget.SnackBarDismisser;
import app.playback.state.CurrentPlayback;

import java.util.Objects;

import rx.functions.Action1;

public final class StartOverSnackBarAction implements Action1 {
    public final StartOverOptionsFetcher.MediaCallback owner;
    public final StartOverPlaybackOptionModel option;
    public final CurrentPlayback playbackState;

    @Override
    public final void call(Object obj) {
        StartOverOptionsFetcher.MediaCallback owner = this.owner;
        StartOverPlaybackOptionModel option = this.option;
        CurrentPlayback playbackState = this.playbackState;
        // The emitted value must be a ReplayType; any other type throws ClassCastException.
        StartOverPlaybackOptionModel.ReplayType type = (StartOverPlaybackOptionModel.ReplayType) obj;
        StartOverOptionsFetcher fetcher = owner.getFetcher();
        Objects.requireNonNull(fetcher);
        // option must be non-null; its options list decides both branches.
        if (AppUtils.hasItems(option.options)) {
            playbackState.startOverOption = option;
            boolean hintAllowed = !AppManager.services.getUserSettings().isHintDismissed();
            // The bar appears only with the screen reader off, live marked available, the hint not
            // dismissed, the playback controller not busy, no resume pending and a START_OVER
            // type; failing any one still keeps the stored option.
            if (!CapabilityCheck.isScreenReaderOn() && fetcher.liveAvailable && hintAllowed && !AppManager.services.getPlaybackController().isBusy() && !fetcher.pendingResume
                    && type == StartOverPlaybackOptionModel.ReplayType.START_OVER) {
                TvSnackBar snackBar = fetcher.snackBar;
                StartOverClickListener clickListener = new StartOverClickListener(fetcher, option);
                // The button is looked up inside the snack bar view and must be an AnimatedButton.
                Button button = (AnimatedButton) snackBar.findViewById(R.id.snack_bar_button);
                button.setOnClickListener(clickListener);
                snackBar.setVisibility(View.VISIBLE);
                // Focus moves to the button so it is the focused control while the bar is showing.
                button.requestFocus();
                // postDelayed takes milliseconds, so the dismisser runs 3 seconds after the bar is
                // shown.
                snackBar.postDelayed(new SnackBarDismisser(snackBar), 3000L);
                // Clearing the flag makes later calls skip the bar until liveAvailable is true
                // again.
                fetcher.liveAvailable = false;
            }
        } else {
            playbackState.startOverOption = null;
        }
    }

    public StartOverSnackBarAction(StartOverOptionsFetcher.MediaCallback owner, StartOverPlaybackOptionModel option, CurrentPlayback playbackState) {
        this.owner = owner;
        this.option = option;
        this.playbackState = playbackState;
    }
}
