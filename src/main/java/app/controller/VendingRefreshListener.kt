/*
 * Reacts to the end of a vending refresh. When the emitted item is true, it reads the current
 * content from the home screen's player state and the playback state from the media session. If
 * content is playing that ensurePurchased rejects, it tags the media stats with a system interrupt
 * end reason and exits background playback.
 */
package app.controller

import android.os.RemoteException
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.logging.AppLogger
import app.core.media.MediaSessionHolder
import app.content.AlertHelper.ensurePurchased
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel
import com.symerex.client.connect.core.log.event.payload.MediaStats
import rx.functions.Action1

class VendingRefreshListener<T>(val vendingState:VendingRefreshContext): Action1<Any> {
    override fun call(t: Any) {
        // kill playback
        val result = t as Boolean
        // The cast just above throws for any non-Boolean item, and false does nothing.
        if(result){
            AppLogger.getInstance().log("VendingRefresh", LogLevel.DEBUG, "Vending refresh timer onVendingRefreshDone", *emptyArray<Any>())
            val content = vendingState.tvController.playerState.currentContent
            val token = MediaSessionHolder.getInstance().getSessionToken()
            // The state stays STOPPED when there is no session token or no playback state, or when
            // the controller throws RemoteException, so playback is not exited in those cases.
            var state = PlaybackStateCompat.STATE_STOPPED
            try {
                if (token != null) {
                    val playbackState = MediaControllerCompat(vendingState.context, token).playbackState
                    if (playbackState != null) {
                        state = playbackState.state
                    }
                }
            } catch(e: RemoteException){
                // keep the default state
            }
            // All three conditions must hold: for example, content that is playing but passes
            // ensurePurchased keeps playing.
            if (state == PlaybackStateCompat.STATE_PLAYING
                && content != null
                && !ensurePurchased(content, vendingState.context)) {
                val mediaStats = AppLogger.getInstance().mediaStats
                mediaStats.VideoEndReason = MediaStats.EndReason.SYSTEM_INTERRUPT.toString()
                mediaStats.VideoEndReasonDetail = "subscription_changed"
                vendingState.bgPlaybackFragment.exitPlayback() //exit playback
            }
        }
    }
}
