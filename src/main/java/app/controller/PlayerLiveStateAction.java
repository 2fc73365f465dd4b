/*
 * Subscribe hook for the start-over fetch: copies the player controller's isLive() result into the
 * owning fetcher's liveAvailable flag, reaching the fetcher through the callback's getFetcher().
 */
package app.controller;

import rx.functions.Action0;

public final class PlayerLiveStateAction implements Action0 {
    public final StartOverOptionsFetcher.MediaCallback mediaCallback;

    @Override
    public final void call() {
        StartOverOptionsFetcher fetcher = mediaCallback.getFetcher();
        fetcher.liveAvailable = fetcher.playerController.isLive();
    }

    public PlayerLiveStateAction(StartOverOptionsFetcher.MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }
}
