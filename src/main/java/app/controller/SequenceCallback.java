package app.controller;

/**
 * Start-over listener bound to a home screen; it declares no overrides of its own.
 */
public final class SequenceCallback implements StartOverOptionsFetcher.StartOverListener {

    public final HomeScreen owner;

    public SequenceCallback(HomeScreen owner) {
        this.owner = owner;
    }

}
