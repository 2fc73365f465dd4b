package app.content.source;

import com.symerex.client.rest.data.ProgramData;

import rx.functions.Func1;

/**
 * Keeps the programs the guide still describes: an entry without an id is left out.
 */
public final class ProgramFilter implements Func1<ProgramData, Boolean> {
    public static final ProgramFilter INSTANCE = new ProgramFilter();

    @Override
    public Boolean call(ProgramData program) {
        return program != null && program.id != null;
    }
}
