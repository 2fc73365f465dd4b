package app.recents;

import rx.functions.Func2;

/** Orders sessions newest first by creation time; a missing time sorts last. */
public final class RecentsTimeComparator implements Func2<PlaybackSession, PlaybackSession, Integer> {
    public static final RecentsTimeComparator INSTANCE = new RecentsTimeComparator();

    @Override
    public Integer call(PlaybackSession a, PlaybackSession b) {
        return Long.compare(time(b), time(a));
    }

    private static long time(PlaybackSession session) {
        Long time = session.listItem.creation_time;
        return time == null ? Long.MIN_VALUE : time;
    }
}
