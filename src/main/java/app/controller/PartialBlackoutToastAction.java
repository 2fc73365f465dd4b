/*
 * Rx action that ignores the emitted value and, each time it fires, shows a toast in the stored
 * context with the partial blackout media-control string formatted with the argument 7L.
 */
package app.controller;

import android.content.Context;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.content.resources.StringResources;

import rx.functions.Action1;

public final class PartialBlackoutToastAction implements Action1 {
    public final Context context;

    @Override
    public final void call(Object obj) {
        Context context = this.context;
        ToastHelper.show(context, StringResources.getInstance().getString(R.string.partial_blackout_media_control, 7L));
    }

    public PartialBlackoutToastAction(Context context) {
        this.context = context;
    }
}
