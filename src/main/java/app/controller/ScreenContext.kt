/*
 * Bundles what a screen works with: the Android context, UI fragment listener, playback observer
 * and profile manager passed in, plus a presenter and alert client that callers set later. It also
 * holds private "alerts" preferences and an event broker taken from AppManager services.
 */
package app.controller

import android.content.Context
import android.content.SharedPreferences
import app.controller.alerts.AlertClient
import app.core.events.EventBroker
import com.symerex.client.connect.core.AppManager
import app.controller.presenter.Presenter
import app.controller.ui.UiFragmentListener
import com.symerex.client.connect.core.login.ProfileManager

class ScreenContext(@JvmField val context: Context, @JvmField val uiFragmentInterface: UiFragmentListener, @JvmField val uiActionHandler:PlaybackObserver,
    @JvmField val profileManager: ProfileManager) {
    var presenter: Presenter? = null
    /** The emergency alert client of the signed-in profile. */
    @JvmField var alertClient: AlertClient? = null
    @JvmField val settings: SharedPreferences = context.getSharedPreferences("alerts", Context.MODE_PRIVATE)
    @JvmField val client: EventBroker = AppManager.services.eventBrokerProvider.get()
}
