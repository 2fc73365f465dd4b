package app.core.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.symerex.client.connect.core.AppManager;

import app.core.errors.ErrorTag;

/** An alert, described by its fields and shown as a dialog. Text set as a string wins over a resource. */
public class AlertBuilder {

    public String title;
    public int titleRes = -1;
    public String message;
    public int messageRes = -1;
    public int positiveText = -1;
    public boolean cancelable;
    public ErrorTag tag;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnDismissListener dismissListener;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(ErrorTag tag) {
        this.tag = tag;
    }

    public void setCancelable() {
        this.cancelable = true;
    }

    /** The message, with the tag's code under it when there is a tag. */
    protected String messageText(Context context) {
        String text = message != null ? message : messageRes != -1 ? context.getString(messageRes) : null;
        return tag == null ? text : (text == null ? "" : text + "\n") + tag.build();
    }

    public void show() {
        show(AppManager.getContext());
    }

    /** Closes any alert on screen and shows this one. */
    public AlertDialog show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        } else if (titleRes != -1) {
            builder.setTitle(titleRes);
        }
        builder.setMessage(messageText(context));
        builder.setPositiveButton(positiveText != -1 ? positiveText : android.R.string.ok, positiveListener);
        builder.setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
        DialogHolder.resetDialog();
        AlertDialog dialog = builder.create();
        DialogHolder.current = dialog;
        dialog.show();
        return dialog;
    }
}
