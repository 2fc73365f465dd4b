package app.controller

import android.content.Context
import app.controller.playback.BgPlaybackFragment
import com.symerex.client.connect.core.util.clientconfig.ClientConfig
import com.symerex.client.vending.VendingManager

/**
 * Bundles what VendingRefreshListener reads: context, tvController's player state and
 * bgPlaybackFragment.
 */
class VendingState2(val vendingManager:VendingManager, val clientConfig:ClientConfig, val context: Context, val tvController: HomeScreen,
                    val bgPlaybackFragment: BgPlaybackFragment) {
}
