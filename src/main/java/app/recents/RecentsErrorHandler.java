package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

import rx.functions.Func1;

/** Turns one server recents item into a session. */
public final class RecentsErrorHandler implements Func1<RecentsListItem, PlaybackSession> {
    public static final RecentsErrorHandler INSTANCE = new RecentsErrorHandler();

    @Override
    public PlaybackSession call(RecentsListItem item) {
        return new PlaybackSession(item);
    }
}
