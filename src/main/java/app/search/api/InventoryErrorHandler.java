package app.search.api;

import rx.functions.Func1;

/** A failed inventory lookup gives an empty list, so the other lookups of a search still count. */
public final class InventoryErrorHandler implements Func1<Throwable, ResponseList> {
    public static final InventoryErrorHandler INSTANCE = new InventoryErrorHandler();

    @Override
    public ResponseList call(Throwable throwable) {
        return new ResponseList();
    }
}
