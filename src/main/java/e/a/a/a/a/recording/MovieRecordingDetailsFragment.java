/*
 * A details screen for a movie recording. onCreate subscribes to recording action results.
 * onViewCreated finds the buttons, shows loading, and subscribes to a refresh that fetches on an
 * io thread and delivers on the main thread to RecordingRefreshSubscriber, which calls
 * updateButtons. updateButtons shows and wires the play, info, record and postroll buttons, picks
 * the view for initial focus and requests it. focusedViewId survives stop and restart so focus
 * returns to the same button, and onDestroy releases both subscriptions.
 */
package e.a.a.a.a.recording;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.core.util.DeviceType;

import app.logging.AppLogger;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.content.resources.StringResources;
import app.controller.AppUtils;
import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.tv.client.platform.ui.details.record.TvRecordButtonBinder;
import app.controller.ui.BaseUiFragment;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class MovieRecordingDetailsFragment extends BaseUiFragment {
    public static final String TAG = MovieRecordingDetailsFragment.class.getSimpleName();
    public AnimatedButton infoButton;
    public boolean isFirstLoad = true;
    /**
     * True until RecordingRefreshSubscriber handles its first result. Only while it is true does a
     * missing recording show the not-found alert; afterwards the screen goes back instead.
     */
    public boolean showNotFoundAlert = true;
    public AnimatedButton recordButton;
    /**
     * Lives from onCreate to onDestroy, across any number of view rebuilds.
     */
    public Subscription recordingSubscription;
    /**
     * Holds at most one refresh at a time. onViewCreated cancels the old one before storing the
     * new one.
     */
    public Subscription refreshSubscription;
    public AnimatedButton playButton;
    public AnimatedButton postRollButton;
    public ContentData contentData;
    public TextView discontinuityText;
    /**
     * Id of the view to focus when the screen appears. View.NO_ID means none has been chosen
     * yet, and onStop overwrites it with the view that had focus.
     */
    public int focusedViewId = View.NO_ID;
    public float scrollOffset;
    /**
     * If set, it is called on back press before the screen navigates back.
     */
    public rx.functions.Action0 catchupSubscription;
    public String title;
    /**
     * Built with this fragment. RecordingErrorListener.onRetry passes the fragment's arguments to
     * it.
     */
    public RecordingRetryHandler retryHandler = new RecordingRetryHandler(this);

    /**
     * Needs the view fields set in onViewCreated and a non-null contentData. For focus, the play
     * button is chosen if the content is playable and no id was saved; otherwise the record button
     * is chosen if the play button is not shown and no id was saved; an id saved by onStop always
     * wins. Example: a playable item on first display focuses the play button.
     */
    public static void updateButtons(MovieRecordingDetailsFragment fragment) {
        if (ContentFeatureFlags.isPlayable(fragment.contentData)) {
            fragment.playButton.setVisibility(View.VISIBLE);
            if (fragment.focusedViewId == View.NO_ID) {
                fragment.focusedViewId = fragment.playButton.getId();
            }
            // The discontinuity note is only ever made visible here, never hidden again, and only
            // for playable content.
            if (RecordingUtils.INSTANCE.hasDiscontinuity(fragment.contentData.recording)) {
                fragment.discontinuityText.setVisibility(View.VISIBLE);
            }
            fragment.playButton.setContentDescription(AppUtils.buildContentDescription(fragment.playButton.getText(), fragment.contentData.title, StringResources.getInstance().getString(R.string.accessibility_recording)));
            fragment.playButton.setOnFocusChangeListener(new PlayButtonFocusListener(fragment));
        }
        // The click listener is set whether or not the content is playable.
        fragment.playButton.setOnClickListener(new PlayButtonClickListener(fragment));
        fragment.infoButton.setVisibility(View.VISIBLE);
        fragment.infoButton.setContentDescription(AppUtils.buildContentDescription(fragment.infoButton.getText(), fragment.contentData.title, StringResources.getInstance().getString(R.string.accessibility_recording)));
        fragment.infoButton.setOnClickListener(new InfoButtonClickListener(fragment));
        // Each binding uses a new TvRecordButtonBinder built from the fragment's listener and
        // host, and RecordButtonCallback receives the record button's callbacks.
        new TvRecordButtonBinder(fragment.listener, fragment.host).bind(fragment.recordButton, fragment.contentData, 3, new RecordButtonCallback(fragment));
        new TvRecordButtonBinder(fragment.listener, fragment.host).bindPostRoll(fragment.postRollButton, fragment.contentData);
        // isShown also needs the button to be attached and all its ancestors visible, so a hidden
        // parent also hands the focus choice to the record button.
        if (!fragment.playButton.isShown() && fragment.focusedViewId == View.NO_ID) {
            fragment.focusedViewId = fragment.recordButton.getId();
        }
        fragment.recordButton.setContentDescription(AppUtils.buildContentDescription(fragment.recordButton.getText(), fragment.contentData.title, StringResources.getInstance().getString(R.string.accessibility_recording)));
        // On TV devices focus is requested from a runnable posted to the fragment's handler, so it
        // runs after the current work; elsewhere it is requested immediately.
        if (AppManager.services.getDeviceConfig().isTvDevice()) {
            fragment.handler.post(() -> fragment.requestInitialFocus());
        } else {
            fragment.requestInitialFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // The action is read into a local once and called only if present, and this always happens
        // before goBack(true).
        rx.functions.Action0 action = this.catchupSubscription;
        if (action != null) {
            action.call();
        }
        ((UiFragmentNavigator) listener).goBack(true);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // On the back key, before default handling, another fragment's view is made important for
        // accessibility again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // Back-stack fragments are looked up by a tag equal to the top entry's index as a
                // string; with three entries the tag is "2". A fragment found this way must have a
                // view.
                Fragment lastEntryFragment = fragmentManager.findFragmentByTag(String.valueOf(fragmentManager.getBackStackEntryCount() - 1));
                if (lastEntryFragment != null) {
                    lastEntryFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }
        }
        return super.onKeyDown(event);
    }

    /**
     * Falls back to the root view when the saved id is not found or its view is not VISIBLE, for
     * example a hidden play button.
     */
    public final void requestInitialFocus() {
        // With no view nothing happens. findViewById(View.NO_ID) finds nothing, so an unchosen id
        // also gives focus to the root view.
        if (getView() != null) {
            View focusView = getView().findViewById(this.focusedViewId);
            if (focusView == null || focusView.getVisibility() != View.VISIBLE) {
                getView().requestFocus();
            } else {
                focusView.requestFocus();
            }
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed once per fragment instance rather than per view, so results keep arriving
        // while the view is rebuilt; onDestroy ends it.
        this.recordingSubscription = RecordingManager.INSTANCE.getRecordingActionSuccess().subscribe(new RecordingActionObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tv_movies_recording_details, container, false);
        // Only TV devices of type FIRE_TV get a focusable root; elsewhere the root keeps the
        // focusability from the layout.
        if (AppManager.services.getDeviceConfig().isTvDevice() && AppManager.getDeviceType() == DeviceType.FIRE_TV) {
            root.setFocusable(true);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        // Both checks are needed because onDestroy can run before either subscription was ever
        // made, for example when no view was created.
        if (this.recordingSubscription != null) {
            this.recordingSubscription.unsubscribe();
        }
        if (this.refreshSubscription != null) {
            this.refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Each start updates the logger's content info with whatever contentData holds at that
        // point, before super.onStart.
        AppLogger.getInstance().contentInfo.updateContentData(this.contentData);
        super.onStart();
    }

    @Override
    public void onStop() {
        // The focused view's id is saved after super.onStop so the next updateButtons keeps it.
        // With no focused view the previous id stays.
        super.onStop();
        View focusedView = getView().findFocus();
        if (focusedView != null) {
            this.focusedViewId = focusedView.getId();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be assigned before the refresh is subscribed, because updateButtons in
        // the subscriber uses them.
        this.recordButton = view.findViewById(R.id.movie_recording_details_record_button);
        this.playButton = view.findViewById(R.id.movie_recording_details_play_button);
        this.discontinuityText = view.findViewById(R.id.discontinuity_recording_text);
        this.infoButton = view.findViewById(R.id.movie_recording_details_info_button);
        this.postRollButton = view.findViewById(R.id.movie_recording_details_post_roll_button);
        ((HomeScreen) this.host).showLoading();
        // The old refresh is cancelled first, so its result cannot run updateButtons against this
        // new view.
        if (this.refreshSubscription != null) {
            this.refreshSubscription.unsubscribe();
        }
        // the first load fetches the recording again, later loads reuse the current content
        this.refreshSubscription = (this.isFirstLoad ? RecordingManager.INSTANCE.fetchIndividualRecording(this.contentData.recording.program_id).map(new RecordingRefreshFunc(this)) : Single.just(this.contentData)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RecordingRefreshSubscriber(this));
    }
}
