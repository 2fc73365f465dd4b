package app.tv.client.platform.ui.player;

import android.app.Dialog;
import android.view.View;

/**
 * The player area of the home screen: its progress spinner and the options overlay over it.
 */
public class PlayerView {
    public final View spinner;
    public final Dialog overlay;

    public PlayerView(View spinner, Dialog overlay) {
        this.spinner = spinner;
        this.overlay = overlay;
    }

    public void showProgress() {
        spinner.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        spinner.setVisibility(View.GONE);
    }

    /** A new stream starts without the last stream's options overlay. */
    public void resetPlayerState() {
        if (overlay.isShowing()) {
            overlay.dismiss();
        }
    }
}
