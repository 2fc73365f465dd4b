/*
 * Filter predicate that passes an airing only when the source's cachedPrograms holds no program on
 * the same channel with an equal start_time. UpcomingProgramAction fills that cache, so a
 * channel-and-start pair gets through once.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import java.util.List;

import rx.functions.Func1;

/** Drops an airing already given out: the same channel at the same start time. */
public final class UniqueProgramFilter implements Func1<ContentData, Boolean> {
    public final UpcomingProgramSource source;

    public UniqueProgramFilter(UpcomingProgramSource source) {
        this.source = source;
    }

    @Override
    public Boolean call(ContentData content) {
        // content.program must be non-null. A channel with no list yet means nothing there has
        // been given out.
        List<ProgramData> cached = source.cachedPrograms.get(content.program.channel_id);
        if (cached != null) {
            for (ProgramData program : cached) {
                if (program.start_time == content.program.start_time) {
                    return false;
                }
            }
        }
        return true;
    }
}
