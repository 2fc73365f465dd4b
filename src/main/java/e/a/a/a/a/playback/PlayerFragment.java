/*
 * Builds the player screen from the home screen's state: setHost must run before onViewCreated,
 * since the view setup reads the controls panel from the host. While something plays, a one-second
 * interval feeds the progress bar through SetProgressAction, and every successful recording action
 * rebuilds the record button through PlaybackStateListener. Stop asks for confirmation first, and
 * back leaves the background-playback screen on top. Both subscriptions end in onDestroyView.
 */
package e.a.a.a.a.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.content.CapabilityCheck;
import app.controller.HomeScreen;
import app.controller.PlaybackObserver;
import app.controller.UiFragmentNavigator;
import app.playback.overlay.OptionsOverlay;
import app.playback.state.CurrentPlayback;
import app.tv.client.platform.core.media.confirm.ConfirmationProvider;
import app.tv.client.platform.core.media.request.controls.PlayerControls;
import app.tv.client.platform.core.record.RecordStateListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The player screen: what plays, how far the program is, its record, stop and options buttons.
 */
public class PlayerFragment extends MobilePlaybackFragment {
    /** Progress of a program on air: the emitted elapsed seconds are shown. */
    public static final int PROGRESS_AIRING = 25;

    public HomeScreen homeScreen;
    public PlayerControls playerControls;
    public RecordStateListener recordStateListener;
    public ProgressBar progressBar;
    public Subscription progressSubscription;
    public Subscription recordSubscription;
    public OptionsOverlay optionsOverlay;
    public ConfirmationProvider confirmationProvider;

    @Override
    public void setHost(PlaybackObserver host) {
        super.setHost(host);
        // The host must be a HomeScreen, otherwise this cast throws ClassCastException.
        homeScreen = (HomeScreen) host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        playerControls = homeScreen.trimmedPanel;
        // The shared controls panel keeps a ControlsView around this screen's record button.
        playerControls.controlsView = playerControls.new ControlsView((Button) view.findViewById(R.id.player_record_button));
        progressBar = view.findViewById(R.id.player_progress);
        // Created once per view; the stop button subscribes to a new dialog on each click.
        confirmationProvider = new SingleDialogProvider(listener);
        // Playback stops once the user confirms it.
        view.findViewById(R.id.player_stop_button).setOnClickListener(v -> confirmationProvider
                .showDialog(getString(R.string.bg_playback_exit_message), requireActivity())
                .subscribe(confirmed -> {
                    if (confirmed) {
                        new StopPlaybackAction(this).call();
                    }
                }));
        recordStateListener = new PlaybackStateListener(this);
        CurrentPlayback current = playerControls.getCurrentPlayback();
        // The ways to watch the title come from its shared ref.
        View optionsButton = view.findViewById(R.id.player_options_button);
        // The button shows only when something plays and has a shared ref, so the click handler
        // below is reached only with current set.
        optionsButton.setVisibility(current != null && current.contentData.getSharedRefId() != null ? View.VISIBLE : View.GONE);
        optionsButton.setOnClickListener(v -> {
            optionsOverlay = new OptionsOverlay(requireActivity());
            optionsOverlay.show(current.contentData);
        });
        if (current != null) {
            ((TextView) view.findViewById(R.id.player_title)).setText(current.contentData.title);
            // Builds the record button's first state before any recording event arrives.
            recordStateListener.onStateChanged(false, 0);
            // Read once for the bar's maximum (index 1); the map below reads index 0 again on each
            // tick for the elapsed seconds.
            int[] progress = CapabilityCheck.getProgress(current.contentData);
            int type = current.contentData.isAiring() ? PROGRESS_AIRING : 0;
            // The first tick comes at once, then one per second on the main thread, so the bar is
            // filled as soon as the view shows.
            progressSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(tick -> (long) CapabilityCheck.getProgress(current.contentData)[0])
                    .subscribe(new SetProgressAction(this, type, progress[1]));
        }
        // A recording made or cancelled anywhere rebuilds the record button.
        recordSubscription = RecordingManager.INSTANCE.getRecordingActionSuccess()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> recordStateListener.onStateChanged(true, 0));
    }

    /** Leaving the player screen leaves the player playing behind the background-playback screen. */
    @Override
    public void onBackPressed() {
        UiFragmentNavigator navigator = (UiFragmentNavigator) listener;
        navigator.goBack();
        // Pushed after goBack so that the background-playback screen, not the screen below it,
        // ends on top.
        navigator.pushUiFragment(homeScreen.bgPlaybackFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when nothing was playing as the view was created.
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        recordSubscription.unsubscribe();
    }

    /** Shows elapsed seconds out of the program's length. */
    public void updateProgress(int length, Long elapsed) {
        // The maximum is set first because a ProgressBar clamps progress to its current maximum;
        // for a 3600-second program, 900 elapsed seconds fill a quarter of the bar.
        progressBar.setMax(length);
        progressBar.setProgress(elapsed.intValue());
    }
}
