package app.controller;

/** Marker interface. */
public interface PlaybackCallbacks {
}
