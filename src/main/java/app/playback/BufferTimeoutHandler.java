/*
 * Runs as an RxJava Action1 when buffering times out. It stops playback on the given fragment,
 * logs each step, and shows a network-timeout alert. The alert's code comes from an ErrorTag built
 * with "NET" and severity 1.
 */
package app.playback;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;

import app.core.ui.alert.error.ErrorAlert;
import app.core.errors.ErrorTag;
import app.logging.AppLogger;

import java.util.Objects;

public final class BufferTimeoutHandler implements rx.functions.Action1 {
    public final MobilePlaybackFragment fragment;

    public BufferTimeoutHandler(MobilePlaybackFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The emitted value is ignored, so any emission triggers the stop and the alert.
     */
    @Override
    public final void call(Object o) {
        // Fails with NullPointerException on a null fragment, before anything is logged or
        // stopped.
        Objects.requireNonNull(fragment);
        AppLogger.getInstance().log(MobilePlaybackFragment.TAG, EventConstants.LogLevel.DEBUG, "Buffering timeout occured");
        // Playback is halted first, and only then is the alert built and shown.
        fragment.stopPlayback();
        AppLogger.getInstance().log(MobilePlaybackFragment.TAG, EventConstants.LogLevel.DEBUG, "Showing network error Alert");
        ErrorTag errorTag = new ErrorTag("NET");
        errorTag.severity = 1;
        String errorCode = errorTag.build();
        ErrorAlert errorAlert = new ErrorAlert(ErrorType.NETWORK_ERROR);
        errorAlert.titleRes = R.string.network_timeout_error_title;
        errorAlert.messageRes = R.string.network_timeout_error_message;
        errorAlert.withCode(errorCode).show();
    }
}
