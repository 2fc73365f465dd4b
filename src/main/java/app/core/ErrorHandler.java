package app.core;

/**
 * Gets the first chance at an error; returns true when it has dealt with it.
 */
public interface ErrorHandler {
    boolean handle(Throwable error);
}
