package app.core.player.control;

import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.media.params.PlaybackConfiguration;

import app.core.media.MediaSessionHolder;
import app.playback.state.CurrentPlayback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's player, which is not part of this app. It takes the stream Uri and
 * configuration, records what it was asked to play and reports its state through the media
 * session, as the device does.
 */
public class PlaybackController {
    /** Every Uri the player was asked to start, in order. */
    public final List<Uri> requested = new ArrayList<>();
    public PlaybackConfiguration configuration;
    public Uri currentUri;
    public CurrentPlayback currentPlayback;
    /** The player refuses to authorize streams while this is set. */
    public boolean refuse;
    public int state = PlaybackStateCompat.STATE_NONE;

    /** The description of the next stream, published as the session's metadata. */
    public void prepare(CurrentPlayback playback) {
        currentPlayback = playback;
        MediaSessionHolder.getInstance().publishMetadata(playback.contentData.id);
    }

    public boolean authorizeAndStart(Uri uri, PlaybackConfiguration configuration) {
        requested.add(uri);
        if (refuse) {
            setState(PlaybackStateCompat.STATE_ERROR);
            return false;
        }
        this.configuration = configuration;
        currentUri = uri;
        // A stream that is not to start at once waits, paused, at its start point.
        setState(configuration.autoStart ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
        return true;
    }

    /** The stream reached its end: the player stops, still holding what it played. */
    public void end() {
        currentUri = null;
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    public void stop() {
        currentUri = null;
        currentPlayback = null;
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    /** Reports a new player state, as the device does while it buffers, plays or stops. */
    public void setState(int state) {
        this.state = state;
        MediaSessionHolder.getInstance().publishState(state, configuration != null ? configuration.startOffset * 1000 : 0);
    }

    public boolean isPlaying() {
        return state == PlaybackStateCompat.STATE_PLAYING;
    }

    public boolean isLive() {
        return currentPlayback != null && currentPlayback.contentType == MEDIA_TYPE.LIVE;
    }

    /** Busy while the stream is being fetched. */
    public boolean isBusy() {
        return state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_CONNECTING;
    }
}
