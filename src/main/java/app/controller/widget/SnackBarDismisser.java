package app.controller.widget;

import android.view.View;

import com.symerex.client.connect.tv.utils.TvSnackBar;

/**
 * Hides a snack bar when its display time is over.
 */
public final class SnackBarDismisser implements Runnable {
    public final TvSnackBar snackBar;

    public SnackBarDismisser(TvSnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void run() {
        snackBar.setVisibility(View.GONE);
    }
}
