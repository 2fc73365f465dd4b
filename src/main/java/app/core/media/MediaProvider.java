package app.core.media;

/**
 * An outside media source (such as a voice assistant session) that drives playback while active.
 */
public interface MediaProvider {
    boolean isActive();
}
