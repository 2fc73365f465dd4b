/*
 * A stateless predicate, shared through INSTANCE, that keeps hits whose program allows catch-up
 * and has ended.
 */
package app.content.source;

import com.symerex.client.rest.data.SearchDetailsHit;

import app.time.TimeUtils;

import rx.functions.Func1;

/**
 * Keeps programs that have ended and are still inside their catch-up window.
 */
public final class CatchupProgramsFilter implements Func1<SearchDetailsHit, Boolean> {
    public static final CatchupProgramsFilter INSTANCE = new CatchupProgramsFilter();

    @Override
    public Boolean call(SearchDetailsHit hit) {
        long now = TimeUtils.now();
        // The window is half-open. With end_time 1000 and catchup_duration 600, times 1000 to 1599
        // pass and 1600 fails.
        return hit.program != null && hit.program.is_catchup_enabled && hit.program.end_time <= now
                && now < hit.program.end_time + hit.program.catchup_duration;
    }
}
