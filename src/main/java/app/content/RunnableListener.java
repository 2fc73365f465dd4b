package app.content;

import android.content.DialogInterface;

/**
 * Runs its runnable, when there is one, once the alert is dismissed.
 */
public final class RunnableListener implements DialogInterface.OnDismissListener {
    public final Runnable runnable;

    public RunnableListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
