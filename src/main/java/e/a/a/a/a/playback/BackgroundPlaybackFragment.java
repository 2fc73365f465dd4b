/*
 * Runs the background-playback screen. onViewCreated sets the shared PlayerState flag, wires the
 * tile, restart and exit views, and starts a main-thread timer for the marketing tile;
 * onDestroyView resets the flag, stops the timer and dismisses any open dialog. Every dialog goes
 * through DialogHandler, which shows one only while currentDialog is empty. Exiting stops the
 * shared player controller and goes back through the listener kept in setHost.
 */
package e.a.a.a.a.playback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.btes.tv.platform.R;

import app.controller.PlaybackObserver;
import app.controller.ui.BaseUiFragment;
import app.controller.ui.UiFragmentListener;
import app.playback.PlaybackManager;
import app.controller.playback.PlayerState;

import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The screen shown while the player keeps playing in the background: a marketing tile after a
 * short delay, a way back to the player and a way to end playback.
 */
public class BackgroundPlaybackFragment extends BaseUiFragment {
    /**
     * Three seconds between the view's creation and the marketing tile runnable.
     */
    public static final int TILE_DELAY_MS = 3000;

    public UiFragmentListener hostListener;
    public PlaybackObserver hostObserver;
    public View marketingTileView;
    /** The dialog on screen, if any. */
    public Dialog currentDialog;
    public final DialogHandler dialogHandler = new DialogHandler();
    public Subscription tileTimer;

    /** The navigator hands over its listener, then the host. */
    @Override
    public void setHost(PlaybackObserver host) {
        super.setHost(host);
        // Copies the inherited listener only after super.setHost has run, so any value that call
        // sets is the one kept.
        hostListener = listener;
        hostObserver = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bg_playback_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with the reset in onDestroyView, so the static flag brackets the life of this
        // view.
        PlayerState.backgroundPlayback = true;
        marketingTileView = view.findViewById(R.id.marketing_tile);
        marketingTileView.setOnClickListener(v -> dialogHandler.showTileDialog());
        view.findViewById(R.id.bg_playback_restart).setOnClickListener(v -> new RestartPlaybackAction(this).call());
        view.findViewById(R.id.bg_playback_exit).setOnClickListener(v -> dialogHandler.showExitDialog());
        // Fires once after TILE_DELAY_MS on the main thread, so the runnable may touch views; any
        // error goes to IgnoreErrorAction.INSTANCE.
        tileTimer = Completable.timer(TILE_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> new MarketingTileRunnable(this).run(), IgnoreErrorAction.INSTANCE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlayerState.backgroundPlayback = false;
        // Keeps a timer that has not fired yet from running the tile runnable after the view is
        // gone; onViewCreated has already set tileTimer by this point.
        tileTimer.unsubscribe();
        // Dismisses a dialog that is still shown so it does not outlive the view.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    /** Stops the player, and leaves the screen when it is shown. */
    public void exitPlayback() {
        PlaybackManager.getInstance().controller.stop();
        // The controller stops even when the fragment is detached; goBack runs only while it is
        // still added.
        if (isAdded()) {
            hostListener.goBack();
        }
    }

    /** Shows one dialog at a time and forgets it once it is dismissed. */
    public class DialogHandler {
        /**
         * Exposes the enclosing fragment to code that is given this handler.
         */
        public final BackgroundPlaybackFragment fragment = BackgroundPlaybackFragment.this;

        public void showExitDialog() {
            Dialog dialog = new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.bg_playback_exit_message)
                    .setPositiveButton(R.string.ok, (d, which) -> exitPlayback())
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            dialog.setOnDismissListener(new DismissClearListener(this));
            show(dialog);
        }

        public void showTileDialog() {
            // The tile's content description is used as the dialog message, and OK only closes the
            // dialog.
            Dialog dialog = new AlertDialog.Builder(requireContext())
                    .setMessage(marketingTileView.getContentDescription())
                    .setPositiveButton(R.string.ok, null)
                    .create();
            dialog.setOnDismissListener(new DismissClearListener(this));
            show(dialog);
        }

        void show(Dialog dialog) {
            // A request made while a dialog is shown is dropped, not queued, and nothing shows
            // until currentDialog is null again.
            if (currentDialog == null) {
                currentDialog = dialog;
                dialog.show();
            }
        }
    }
}
