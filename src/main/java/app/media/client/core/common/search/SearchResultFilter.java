/*
 * A predicate for rx filter() that passes only non-null hits typed program whose program field is
 * set.
 */
package app.media.client.core.common.search;

import com.symerex.client.rest.data.SearchDetailsHit;

import rx.functions.Func1;

/** Keeps the program hits that carry their program. */
public final class SearchResultFilter implements Func1<SearchDetailsHit, Boolean> {
    /**
     * The class has no fields, so one shared instance serves every call.
     */
    public static final SearchResultFilter INSTANCE = new SearchResultFilter();

    @Override
    public Boolean call(SearchDetailsHit hit) {
        return hit != null && "program".equals(hit.ref_type) && hit.program != null;
    }
}
