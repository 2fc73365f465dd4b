package app.controller;

import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Stores the replay options a look-up found on the option model (case 0: shared-ref look-up,
 * case 1: recording look-up).
 */
public final class OptionModelAction<T extends List> implements Action1<T> {
    public final int caseId;
    public final StartOverPlaybackOptionModel model;

    public OptionModelAction(int caseId, StartOverPlaybackOptionModel model) {
        this.caseId = caseId;
        this.model = model;
    }

    @Override
    public void call(T options) {
        model.options = options;
    }
}
