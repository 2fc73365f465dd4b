package app.controller;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

/**
 * Error fallbacks of the replay-option look-ups: a failed step offers no options.
 */
public final class ReplayStepFunctions implements Func1<Throwable, List> {
    public static final ReplayStepFunctions SHARED_REF = new ReplayStepFunctions();
    public static final ReplayStepFunctions RECORDING = new ReplayStepFunctions();

    @Override
    public List call(Throwable error) {
        return Collections.emptyList();
    }
}
