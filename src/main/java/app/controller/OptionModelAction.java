package app.controller;

import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Stores the replay options a look-up (shared-ref or recording) found on the option model.
 */
public final class OptionModelAction<T extends List> implements Action1<T> {
    public final StartOverPlaybackOptionModel model;

    public OptionModelAction(StartOverPlaybackOptionModel model) {
        this.model = model;
    }

    @Override
    public void call(T options) {
        model.options = options;
    }
}
