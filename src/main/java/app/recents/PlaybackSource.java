/*
 * Declares the recents operations: lookups of one session or resume position by ref id, and
 * asynchronous loads and searches that return sessions. It also covers posting items, an update
 * stream, clearing, and a synchronous local read.
 */
package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

import java.util.List;

import rx.Observable;
import rx.Single;

/** The profile's watch history (recents) and resume points. */
public interface PlaybackSource {
    PlaybackSession findRecent(String refId);

    Observable<Boolean> getUpdates();

    Single<List<PlaybackSession>> observeRecents();

    Single<Boolean> postRecents(List<RecentsListItem> playbackInfo);

    Single<List<PlaybackSession>> loadRecents();

    long getResumePosition(String refId);

    void clear();

    Single<List<PlaybackSession>> searchRecents(RecentsQuery params);

    /**
     * Unlike the Single-returning reads, this answers at once from what is on the device.
     */
    List<PlaybackSession> getLocalRecents();
}
