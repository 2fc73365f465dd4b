package app.core.media;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Keeps the token of the player's media session, so other parts can read its playback state.
 */
public class MediaSessionHolder {
    private static final MediaSessionHolder instance = new MediaSessionHolder();

    public MediaSessionCompat.Token sessionToken;

    public static MediaSessionHolder getInstance() {
        return instance;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return sessionToken;
    }
}
