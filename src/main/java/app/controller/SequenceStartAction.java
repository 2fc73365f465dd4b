/*
 * Action0 that starts the owning HomeScreen's startupSequence, passing that same screen to start.
 */
package app.controller;

import rx.functions.Action0;

public final class SequenceStartAction implements Action0 {

    public final HomeScreen owner;

    public SequenceStartAction(HomeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void call() {
        var owner = this.owner;
        owner.startupSequence.start(owner);
    }
}
