/*
 * Shared, stateless error callback for the start-over fetch, logging the failure at ERROR level
 * under StartOverOptionsFetcher's tag.
 */
package app.controller;

import com.symerex.client.connect.core.log.event.EventConstants;

import app.logging.AppLogger;

import rx.functions.Action1;

public final class StartOverErrorLogger implements Action1 {
    public static final StartOverErrorLogger INSTANCE = new StartOverErrorLogger();

    @Override
    public final void call(Object error) {
        // The cast holds because Rx delivers errors as Throwable; toString keeps both the
        // exception class and its message.
        AppLogger.getInstance().log(StartOverOptionsFetcher.logTag, EventConstants.LogLevel.ERROR,
                "fetchStartoverOptions error: {}", new Object[]{((Throwable) error).toString()});
    }
}
