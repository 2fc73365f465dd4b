/*
 * Declares an empty interface, so implementers gain this type but no methods.
 */
package app.controller;

public interface PlaybackObserver {
}
