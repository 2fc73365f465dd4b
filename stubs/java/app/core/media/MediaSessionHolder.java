package app.core.media;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.AppManager;

/**
 * Stand-in for the device player's media session: the player reports what it plays and its
 * state here, and the app reads them through a MediaControllerCompat on the session's token.
 */
public final class MediaSessionHolder {
    private static MediaSessionHolder instance;

    public final MediaSessionCompat session;
    /** What the session announced last: the title now playing. */
    public MediaMetadataCompat metadata;

    private MediaSessionHolder() {
        session = new MediaSessionCompat(AppManager.context, "player");
        session.setActive(true);
    }

    public static synchronized MediaSessionHolder getInstance() {
        if (instance == null) {
            instance = new MediaSessionHolder();
        }
        return instance;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return session.getSessionToken();
    }

    public void publishMetadata(String mediaId) {
        metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId).build();
        session.setMetadata(metadata);
    }

    public void publishState(int state, long positionMs) {
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, positionMs, 1f).build());
    }
}
