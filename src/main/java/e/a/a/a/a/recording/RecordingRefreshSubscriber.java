/*
 * Receives the result of a details-screen refresh. An error hides loading, logs twice and still
 * builds the buttons from the existing content. A non-null result replaces the fragment's content
 * and builds the buttons. A null result shows a not-found alert the first time and navigates back
 * after that. A result that arrives once the fragment is detached or being removed is dropped.
 */
package e.a.a.a.a.recording;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.util.NetworkUtil;

import app.logging.AppLogger;
import app.core.ui.dialog.AlertBuilder;
import app.core.ui.dialog.DialogHolder;
import app.core.ui.dialog.impl.AlertBuilderImpl;
import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.controller.ui.UiFragmentListener;

import rx.SingleSubscriber;

public class RecordingRefreshSubscriber extends SingleSubscriber {
    public final MovieRecordingDetailsFragment fragment;

    public RecordingRefreshSubscriber(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable error) {
        ((HomeScreen) this.fragment.host).hideLoading();
        AppLogger.getInstance().log(MovieRecordingDetailsFragment.TAG, EventConstants.LogLevel.ERROR, "Error in Refreshing Recording: {}", error.getMessage());
        AppLogger.getInstance().log("NET003DEBUG", EventConstants.LogLevel.DEBUG, "error in MovieRecordingDetailsFragment refreshing recording: {}, network available: {}", error, NetworkUtil.isNetworkAvailable(this.fragment.getContext()));
        // Buttons are built from the contentData the fragment already had, so the screen stays
        // usable after a failed refresh.
        MovieRecordingDetailsFragment.updateButtons(this.fragment);
        // The subscriber unsubscribes itself after an error just as it does after a handled
        // success.
        unsubscribe();
    }

    @Override
    public void onSuccess(Object result) {
        ContentData content = (ContentData) result;
        // For a detached or removing fragment nothing here runs: loading stays shown,
        // showNotFoundAlert is unchanged and unsubscribe is not called.
        if (!this.fragment.isDetached() && !this.fragment.isRemoving()) {
            ((HomeScreen) this.fragment.host).hideLoading();
            if (content != null) {
                this.fragment.contentData = content;
                MovieRecordingDetailsFragment.updateButtons(this.fragment);
            } else {
                if (this.fragment.showNotFoundAlert) {
                    // Any dialog held by DialogHolder is reset before the new alert is built.
                    DialogHolder.resetDialog();
                    AlertBuilder alert = new AlertBuilderImpl();
                    alert.positiveText = R.string.ok;
                    alert.titleRes = R.string.rec_not_found_alert_title;
                    alert.messageRes = R.string.movie_rec_not_found_alert_msg;
                    // The OK button and the dismissal each get their own listener bound to the
                    // fragment.
                    alert.positiveListener = new NotFoundConfirmListener(this.fragment);
                    alert.dismissListener = new NotFoundDismissListener(this.fragment);
                    alert.show(this.fragment.getActivity());
                } else {
                    UiFragmentListener listener = this.fragment.listener;
                    // A null listener skips navigation entirely.
                    if (listener != null) {
                        ((UiFragmentNavigator) listener).goBack(true);
                    }
                }
            }
            // Cleared after every handled result, found or not, so only a first null result can
            // raise the alert. Example: null then null gives the alert, then goBack; found then
            // null gives goBack directly.
            this.fragment.showNotFoundAlert = false;
            unsubscribe();
        }
    }
}
