package app.core.sequence;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Runs its steps one after another; a skipped step is passed over. onComplete runs once the last
 * step has completed.
 */
public class UiSequence {
    public final List<UiSequenceStep> steps = new ArrayList<>();
    public Function0 onComplete;
    public int current = -1;

    public void addStep(UiSequenceStep step) {
        step.sequence = this;
        steps.add(step);
    }

    public void start() {
        current = -1;
        next();
    }

    public void next() {
        while (++current < steps.size()) {
            UiSequenceStep step = steps.get(current);
            if (!step.isSkipped()) {
                step.run();
                return;
            }
        }
        if (onComplete != null) {
            onComplete.invoke();
        }
    }
}
