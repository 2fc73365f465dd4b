/*
 * Flattens one recents response into a stream of its items, so it can feed flatMap in a recents
 * chain.
 */
package app.recents;

import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.RecentsResponse;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Emits the items of one recents page. */
public final class RecentsResponseMapper implements Func1<RecentsResponse, Observable<RecentsListItem>> {
    /**
     * The mapper keeps no state, so one shared instance serves every chain.
     */
    public static final RecentsResponseMapper INSTANCE = new RecentsResponseMapper();

    @Override
    public Observable<RecentsListItem> call(RecentsResponse response) {
        // A null response or null list gives an empty stream, so the chain completes with no items
        // instead of failing.
        List<RecentsListItem> items = response == null || response.recents == null ? Collections.<RecentsListItem>emptyList() : response.recents;
        return Observable.from(items);
    }
}
