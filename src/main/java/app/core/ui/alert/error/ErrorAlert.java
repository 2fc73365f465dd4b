package app.core.ui.alert.error;

import android.content.Context;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.ui.alert.ErrorType;

import app.core.ui.dialog.AlertBuilder;

/** An alert for an error of a kind; its code, when given, is shown under the message. */
public class ErrorAlert extends AlertBuilder {

    public final ErrorType type;
    public String code;

    public ErrorAlert(ErrorType type) {
        this.type = type;
        this.titleRes = R.string.error_alert_title;
        this.messageRes = R.string.error_alert_message;
    }

    public ErrorAlert withCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    protected String messageText(Context context) {
        String text = super.messageText(context);
        return code == null ? text : (text == null ? "" : text + "\n") + code;
    }
}
