/*
 * Keeps hits whose program is airing now, with the start inclusive and the end exclusive: for
 * start 100 and end 200, times 100 to 199 pass.
 */
package app.content.source;

import com.symerex.client.rest.data.SearchDetailsHit;

import app.time.TimeUtils;

import rx.functions.Func1;

/**
 * Keeps the programs on air now.
 */
public final class LiveProgramFilter implements Func1<SearchDetailsHit, Boolean> {
    public final LiveEpgDataSource source;

    public LiveProgramFilter(LiveEpgDataSource source) {
        this.source = source;
    }

    @Override
    public Boolean call(SearchDetailsHit hit) {
        long now = TimeUtils.now();
        return hit.program != null && hit.program.start_time <= now && now < hit.program.end_time;
    }
}
