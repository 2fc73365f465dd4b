package app.core.dialogs.message;

import app.core.ui.dialog.AlertBuilder;

/**
 * An alert with a message; debugText tells in the log why it was shown.
 */
public class MessageAlert extends AlertBuilder {
    public final String debugText;

    public MessageAlert(String debugText) {
        this.debugText = debugText;
    }
}
