/*
 * Wraps each server recents item in a PlaybackSession, for use with map in an Rx chain.
 */
package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

import rx.functions.Func1;

/** Turns one server recents item into a session. */
public final class RecentsSessionMapper implements Func1<RecentsListItem, PlaybackSession> {
    /**
     * The mapper keeps no state, so one shared instance serves every chain.
     */
    public static final RecentsSessionMapper INSTANCE = new RecentsSessionMapper();

    @Override
    public PlaybackSession call(RecentsListItem item) {
        return new PlaybackSession(item);
    }
}
