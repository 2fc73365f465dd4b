/*
 * Loads content for a list of ids as a Single.
 */
package app.search.api;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

import java.util.List;

public final class IdListToSeriesFunc implements rx.functions.Func1 {
    public static final IdListToSeriesFunc INSTANCE = new IdListToSeriesFunc();

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        // The ids are joined into one request, and toSingle fails unless loadByIds emits exactly
        // one item. An empty list skips the request and yields null.
        return !list.isEmpty() ? ContentDataFactory.loadByIds(AppUtils.join(list)).toSingle() : rx.Single.just(null);
    }
}
