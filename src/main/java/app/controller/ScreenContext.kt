package app.controller

import android.content.Context
import app.controller.presenter.Presenter
import app.controller.ui.UiFragmentListener
import com.symerex.client.connect.core.login.ProfileManager

class ScreenContext(val context: Context, val uiFragmentInterface: UiFragmentListener, val uiActionHandler:PlaybackObserver,
    val profileManager: ProfileManager) {
    /**
     * Stays null until something assigns a presenter after construction.
     */
    var presenter: Presenter? = null
}
