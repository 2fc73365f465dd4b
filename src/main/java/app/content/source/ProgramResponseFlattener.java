package app.content.source;

import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.ProgramsResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each program of a programs answer as its own item; an answer without programs gives none.
 */
public final class ProgramResponseFlattener implements Func1<ProgramsResponse, Observable<ProgramData>> {
    public static final ProgramResponseFlattener INSTANCE = new ProgramResponseFlattener();

    @Override
    public Observable<ProgramData> call(ProgramsResponse response) {
        return response == null || response.programs == null ? Observable.empty() : Observable.from(response.programs);
    }
}
