package app.core.sequence;

/**
 * One step of a UiSequence. complete() (or close()) hands over to the next step; a step completes
 * only once.
 */
public abstract class UiSequenceStep {
    public UiSequence sequence;
    public boolean completed;

    public abstract void run();

    public abstract boolean isSkipped();

    public void complete() {
        if (completed) {
            return;
        }
        completed = true;
        sequence.next();
    }

    public void close() {
        complete();
    }
}
