/*
 * Turns a shared ref into one list of replay choices and emits that list once as a single-item
 * Observable. The start-over program is always first, followed by the shared ref's playable assets
 * in the order the ref gives them.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.rest.data.ProgramData;

import app.core.ContentDataFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The replay options of a program playing live from its shared ref: the program from its start,
 * then the shared ref's other playable assets.
 */
public final class ReplayOptionsMapper<T extends ContentData> implements Func1<T, Observable<List<ContentData>>> {
    public final StartOverPlaybackOptionModel model;
    public final ProgramData program;

    public ReplayOptionsMapper(StartOverPlaybackOptionModel model, ProgramData program) {
        this.model = model;
        this.program = program;
    }

    @Override
    public Observable<List<ContentData>> call(T sharedRef) {
        List<ContentData> options = new ArrayList<>();
        // The program comes from the constructor, not from the shared ref, so it stays first even
        // when the ref has no assets.
        options.add(ContentDataFactory.fromProgram(program));
        List<ContentData> assets = sharedRef.getSharedAssets();
        // A shared ref whose assets are null yields a list holding only the program.
        if (assets != null) {
            for (ContentData asset : assets) {
                // Drops assets that cannot play and any asset whose id equals the program's, so
                // the live program is not offered twice. program.id must be non-null here.
                if (asset.isPlayable() && !program.id.equals(asset.id)) {
                    options.add(asset);
                }
            }
        }
        return Observable.just(options);
    }
}
