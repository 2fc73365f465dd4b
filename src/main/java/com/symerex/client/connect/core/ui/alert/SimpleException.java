package com.symerex.client.connect.core.ui.alert;

/**
 * An error carrying the kind of alert that shows it.
 */
public class SimpleException extends RuntimeException {
    public final ErrorType errorType;

    public SimpleException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }
}
