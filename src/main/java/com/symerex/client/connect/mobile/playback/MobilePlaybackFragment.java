/*
 * Watches the media session's playback state while the screen is resumed and runs a 30-second
 * timer on the main thread while the player is buffering. onResume builds a controller from the
 * session token and registers stateCallback, and each state change reaches onPlayerState. That
 * method starts the timer on entering buffering and cancels it on any other state. When the timer
 * fires, a BufferTimeoutHandler built with this fragment receives it. onPause unregisters the
 * callback and cancels the timer, so it relies on onResume having set mediaController.
 */
package com.symerex.client.connect.mobile.playback;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.controller.ui.BaseUiFragment;
import app.core.media.MediaSessionHolder;
import app.playback.BufferTimeoutHandler;
import app.playback.PlaybackManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A screen over the running player. While it shows, a stream that buffers too long is stopped
 * (BufferTimeoutHandler).
 */
public class MobilePlaybackFragment extends BaseUiFragment {
    public static final String TAG = "MobilePlaybackFragment";
    public static final long BUFFER_TIMEOUT_SECONDS = 30L;

    public MediaControllerCompat mediaController;
    public Subscription bufferTimeout;

    public final MediaControllerCompat.Callback stateCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            onPlayerState(state.getState());
        }
    };

    /** Starts the buffering timer when the player buffers, and cancels it otherwise. */
    public void onPlayerState(int state) {
        if (state == PlaybackStateCompat.STATE_BUFFERING) {
            // One timer at a time: repeated buffering states keep the first deadline rather than
            // restarting it.
            if (bufferTimeout == null) {
                bufferTimeout = Observable.timer(BUFFER_TIMEOUT_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new BufferTimeoutHandler(this));
            }
        } else {
            cancelBufferTimeout();
        }
    }

    void cancelBufferTimeout() {
        if (bufferTimeout != null) {
            bufferTimeout.unsubscribe();
            bufferTimeout = null;
        }
    }

    public void stopPlayback() {
        // Forgets the timer, so the next buffering state can start a new one.
        bufferTimeout = null;
        PlaybackManager.getInstance().controller.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaController = new MediaControllerCompat(requireContext(), MediaSessionHolder.getInstance().getSessionToken());
        mediaController.registerCallback(stateCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaController.unregisterCallback(stateCallback);
        cancelBufferTimeout();
    }
}
