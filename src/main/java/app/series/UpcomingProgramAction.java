/*
 * Records each emitted airing's program in the source's cachedPrograms under its channel_id.
 * UniqueProgramFilter checks that map to drop repeats.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** Remembers an airing given out, by channel. */
public final class UpcomingProgramAction implements Action1<ContentData> {
    public final UpcomingProgramSource source;

    public UpcomingProgramAction(UpcomingProgramSource source) {
        this.source = source;
    }

    @Override
    public void call(ContentData content) {
        ProgramData program = content.program;
        List<ProgramData> cached = source.cachedPrograms.get(program.channel_id);
        // The first airing seen on a channel creates that channel's list; later airings append to
        // it in arrival order. content.program must be non-null.
        if (cached == null) {
            cached = new ArrayList<>();
            source.cachedPrograms.put(program.channel_id, cached);
        }
        cached.add(program);
    }
}
