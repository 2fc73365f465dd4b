/*
 * String concatenation helpers over StringBuilder, plus the failing Observable that
 * Outlines.errorObservable returns.
 */
package app.util;

import rx.Observable;

public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        // A null second argument is appended as the text "null"; a null first argument makes the
        // StringBuilder constructor throw NullPointerException.
        return new StringBuilder(first).append(second).toString();
    }

    public static String buildMessage(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /** A stream that fails at once with the message. */
    public static <T> Observable<T> errorObservable(String message) {
        // Subscribers get no item, only onError with this exception.
        return Observable.error(new IllegalArgumentException(message));
    }
}
