/*
 * Flat-maps one live search page into its hits while advancing the paging state on
 * LiveEpgDataSource: total, offset and whether to ask again.
 */
package app.content.source;

import com.symerex.client.rest.data.SearchDetailsHit;
import com.symerex.client.rest.data.SearchDetailsResponse;

import java.util.Collections;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the hits of a live search page and moves the source's offset past them.
 */
public final class LiveSearchFlattener implements Func1<SearchDetailsResponse, Observable<SearchDetailsHit>> {
    public final LiveEpgDataSource source;

    public LiveSearchFlattener(LiveEpgDataSource source) {
        this.source = source;
    }

    @Override
    public Observable<SearchDetailsHit> call(SearchDetailsResponse response) {
        // A missing answer or hit list stops paging, leaves offset unchanged and emits nothing.
        if (response == null || response.hits == null) {
            source.hasMore = false;
            return Observable.from(Collections.<SearchDetailsHit>emptyList());
        }
        source.total = response.total;
        source.offset += response.hits.size();
        // An empty page stops paging even when offset is below total. Offset 40 plus 20 hits with
        // a total of 100 gives 60, so paging continues.
        source.hasMore = !response.hits.isEmpty() && source.offset < response.total;
        return Observable.from(response.hits);
    }
}
