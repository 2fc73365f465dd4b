package app.controller;

import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel.ReplayType;

import java.util.List;

import rx.functions.Func1;

/**
 * The replay type the program offers when the look-up found options, NONE when it found none.
 */
public final class ReplayTypeFunction<T extends List> implements Func1<T, ReplayType> {
    public final ReplayType available;

    public ReplayTypeFunction(ReplayType available) {
        this.available = available;
    }

    @Override
    public ReplayType call(T options) {
        return options == null || options.isEmpty() ? ReplayType.NONE : available;
    }
}
