/*
 * Static helpers that turn a message or a list into an rx Observable; the error case is built by
 * StringBuilderUtils.
 */
package app.support;

import java.util.List;

import app.util.StringBuilderUtils;
import rx.Observable;

/**
 * Small Observable builders for content lists.
 */
public final class Outlines {
    private Outlines() {
    }

    public static <T> Observable<T> errorObservable(String message) {
        return StringBuilderUtils.errorObservable(message);
    }

    public static <T> Observable<T> fromList(List<T> list) {
        // Emits the list's items in iteration order, then completes; an empty list completes at
        // once.
        return Observable.from(list);
    }
}
