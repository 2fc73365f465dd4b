/*
 * Flat-maps one catch-up search page into its hits while recording the total and whether more
 * pages remain on CatchupSource.
 */
package app.content.source;

import com.symerex.client.rest.data.SearchDetailsHit;
import com.symerex.client.rest.data.SearchDetailsResponse;

import java.util.Collections;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the hits of a catch-up page and records whether more pages follow.
 */
public final class CatchupProgramsHandler implements Func1<SearchDetailsResponse, Observable<SearchDetailsHit>> {
    public final CatchupSource source;

    public CatchupProgramsHandler(CatchupSource source) {
        this.source = source;
    }

    @Override
    public Observable<SearchDetailsHit> call(SearchDetailsResponse response) {
        // A missing answer or hit list ends paging and emits nothing instead of failing the
        // stream.
        if (response == null || response.hits == null) {
            source.hasMore = false;
            return Observable.from(Collections.<SearchDetailsHit>emptyList());
        }
        source.total = response.total;
        // Position 100 with 100 hits and a total of 250 gives true. This method reads position but
        // does not advance it.
        source.hasMore = source.position + response.hits.size() < response.total;
        return Observable.from(response.hits);
    }
}
