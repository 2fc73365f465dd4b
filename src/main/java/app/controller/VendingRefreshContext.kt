/*
 * Groups the vending manager, client config, context, home screen and background playback fragment
 * into one holder; VendingRefreshListener reads the context, home screen and fragment from it.
 */
package app.controller

import android.content.Context
import e.a.a.a.a.playback.BackgroundPlaybackFragment
import com.symerex.client.connect.core.util.clientconfig.ClientConfig
import com.symerex.client.vending.VendingManager

class VendingRefreshContext(@JvmField val vendingManager:VendingManager, @JvmField val clientConfig:ClientConfig, @JvmField val context: Context, @JvmField val tvController: HomeScreen,
                    @JvmField val bgPlaybackFragment: BackgroundPlaybackFragment) {
}
