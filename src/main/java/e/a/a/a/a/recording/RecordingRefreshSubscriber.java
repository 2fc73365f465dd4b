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

/**
 * Handles the result of refreshing a movie recording. It either rebuilds the buttons or leaves the
 * details screen.
 */
public class RecordingRefreshSubscriber extends SingleSubscriber {
    public final MovieRecordingDetailsFragment fragment;

    public RecordingRefreshSubscriber(MovieRecordingDetailsFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * On failure the loading indicator is still hidden. The buttons are rebuilt from the content
     * already held, so the screen stays usable.
     */
    @Override
    public void onError(Throwable error) {
        ((HomeScreen) this.fragment.host).hideLoading();
        AppLogger logger = AppLogger.getInstance();
        String str = MovieRecordingDetailsFragment.TAG;
        logger.log(MovieRecordingDetailsFragment.TAG, EventConstants.LogLevel.ERROR, "Error in Refreshing Recording: {}", new Object[]{error.getMessage()});
        AppLogger.getInstance().log("NET003DEBUG", EventConstants.LogLevel.DEBUG, "error in MovieRecordingDetailsFragment refreshing recording: {}, network available: {}", new Object[]{error, NetworkUtil.isNetworkAvailable(this.fragment.getContext())});
        MovieRecordingDetailsFragment.updateButtons(this.fragment);
        unsubscribe();
    }

    @Override
    public void onSuccess(Object o1) {
        ContentData content = (ContentData) o1;
        // A result that arrives after the fragment is detached or being removed is ignored
        // entirely. In that case this subscriber does not unsubscribe itself.
        if (!this.fragment.isDetached() && !this.fragment.isRemoving()) {
            ((HomeScreen) this.fragment.host).hideLoading();
            if (content != null) {
                MovieRecordingDetailsFragment fragment2 = this.fragment;
                fragment2.contentData = content;
                MovieRecordingDetailsFragment.updateButtons(fragment2);
            } else {
                // A null result means the recording was not found. Only the first such result
                // shows the alert; later ones navigate straight back.
                MovieRecordingDetailsFragment fragment3 = this.fragment;
                if (fragment3.showNotFoundAlert) {
                    DialogHolder.resetDialog();
                    AlertBuilder alert = new AlertBuilderImpl();
                    alert.positiveText = R.string.ok;
                    alert.titleRes = R.string.rec_not_found_alert_title;
                    alert.messageRes = R.string.movie_rec_not_found_alert_msg;
                    alert.positiveListener = new NotFoundConfirmListener(fragment3);
                    alert.dismissListener = new NotFoundDismissListener(fragment3);
                    alert.show(fragment3.getActivity());
                } else {
                    UiFragmentListener listener = fragment3.listener;
                    if (listener != null) {
                        ((UiFragmentNavigator) listener).goBack(true);
                    }
                }
            }
            // This is cleared after every handled result, so no later null result can raise the
            // alert again.
            this.fragment.showNotFoundAlert = false;
            unsubscribe();
        }
    }
}
