package app.controller;

import rx.functions.Action0;

public final class ResumeFinishedAction implements Action0 {

    public final MediaResumer owner;

    public ResumeFinishedAction(MediaResumer owner) {
        this.owner = owner;
    }

    /**
     * playbackObserver must be a HomeScreen here, or the cast throws.
     */
    @Override
    public final void call() {
        ((HomeScreen) owner.playbackObserver).resumeFinished();
    }
}
