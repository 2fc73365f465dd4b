package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Recording;

import app.core.ContentDataFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

/**
 * The replay options of a program playing live: the program itself from its start, and its
 * recording when there is one.
 */
public final class RecordingFetchMapper<T extends Recording> implements Func1<T, Single<List<ContentData>>> {
    public final ContentData program;

    public RecordingFetchMapper(ContentData program) {
        this.program = program;
    }

    @Override
    public Single<List<ContentData>> call(T recording) {
        List<ContentData> options = new ArrayList<>();
        options.add(program);
        if (recording != null) {
            options.add(ContentDataFactory.fromRecording(recording, program.program));
        }
        return Single.just(options);
    }
}
