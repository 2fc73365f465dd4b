/*
 * Links voice commands to the app for the active profile. start registers an event listener on the
 * event broker under the profile's account id and, on Fire TV with a non-empty skill id, turns on
 * the Alexa client; stop undoes both and clears the account id. Matching events carry JSON whose
 * deeplinkv1 field is opened through the home screen's view. A login listener restarts on sign-in
 * and stops on sign-out.
 */
package app.controller

import android.content.Context
import app.core.events.EventListener
import app.logging.AppLogger
import com.amazon.alexa.vsk.clientlib.AlexaClientManager
import com.btes.tv.platform.R
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel
import com.symerex.client.connect.core.login.LoginController
import com.symerex.client.connect.core.login.LoginListener
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.connect.core.util.DeviceType

class VoiceCommandManager(val context: Context, val loginController: LoginController) {
    var voiceMessageHandler: PlaybackCallbacks? = null
    var accountId: String? = null
    val eventBroker = AppManager.services.eventBrokerProvider.get()
    val eventName: String = context.getString(R.string.alexa_event)


    fun start(voiceMessageHandler: PlaybackCallbacks) {
        // stop runs first and clears accountId, so the check below passes for any non-null account
        // id, and the listener and Alexa are set up again.
        stop()
        val activeProfile = ProfileManager.getInstance().activeProfile
        AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "start - eventListeningChannel: " + accountId + " - accountId: " + activeProfile?.account_id, *emptyArray<Any>())

        if (activeProfile != null) {
            if (accountId != activeProfile.account_id) {
                accountId = activeProfile.account_id
                eventBroker.addListener(activeProfile.account_id, eventListener)

                // The handler is only replaced inside this branch, so when the profile's account
                // id is null the previous handler stays.
                this.voiceMessageHandler = voiceMessageHandler
                val isFireTv = AppManager.getDeviceType() == DeviceType.FIRE_TV
                val ALEXA_SKILL_ID = context.getString(R.string.alexa_skill_id)
                // Alexa is set up only on Fire TV and when the skill id resource is not empty. An
                // IllegalArgumentException from the Alexa client is logged, and the rest of start
                // continues.
                if (isFireTv && ALEXA_SKILL_ID.isNotEmpty()) {
                    try {
                        AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "enableAlexaSkill - ALEXA_SKILL_ID: " + ALEXA_SKILL_ID + "- registrationId: " + activeProfile.account_id)
                        val scopes = listOf("Alexa.ChannelController" , "Alexa.RemoteVideoPlayer" , "Alexa.PlaybackController" , "Alexa.SeekController")
                        AlexaClientManager.getSharedInstance().initialize(context, ALEXA_SKILL_ID, "live", scopes)
                        AlexaClientManager.getSharedInstance().setDownChannelReady(true, activeProfile.account_id)
                        AlexaClientManager.getSharedInstance().setAlexaEnabled(true)
                    }catch (e: IllegalArgumentException){
                        AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "enableAlexaSkill - IllegalArgumentException: $e")
                    }
                }
            }
            // This runs whenever a profile is active, even if the account branch was skipped. With
            // no active profile, start leaves everything stopped, since stop already ran.
            loginController.registerListener(loginListener)
        }
    }

    fun stop() {
        AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "stop", *emptyArray<Any>())
        // Alexa is disabled only when a channel was registered, but the login listener is
        // unregistered in every case.
        if (accountId != null) {
            eventBroker.removeListener(accountId, eventListener)
            AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "Proceeding with disabling Alexa Skill")
            AlexaClientManager.getSharedInstance().setDownChannelReady(false, null)
            AlexaClientManager.getSharedInstance().setAlexaEnabled(false)
        }
        accountId = null
        loginController.unregisterListener(loginListener)
    }

    val eventListener: EventListener = object : EventListener {
        override fun onEvent(eventName: String?, data: String?) {
            AppLogger.getInstance().log("VoiceCommandManager", LogLevel.VERBOSE, "handleEvent - eventName: " +eventName + " - data: " + data, *emptyArray<Any>())
            // Event names are compared case-insensitively with the alexa_event string resource,
            // and other events are ignored.
            if (eventName.equals(this@VoiceCommandManager.eventName, ignoreCase = true)) {
                try {
                    val parser = JsonParser()
                    val json = parser.parse(data)
                    val rootObject = json.asJsonObject
                    // A missing deeplinkv1 key yields null. A root that is not a JSON object
                    // throws IllegalStateException, which is logged below.
                    val deeplink = rootObject["deeplinkv1"]?.asString
                    AppLogger.getInstance().log("VoiceCommandManager", LogLevel.DEBUG, "handleEvent deeplink : $deeplink", *emptyArray<Any>())
                    if (AppUtils.isDeeplink(deeplink)) {
                        val handler = voiceMessageHandler
                        if(handler != null) {
                            // The cast assumes the handler is a HomeScreen. The deeplink is posted
                            // to its view so it opens on the UI thread, and nothing happens when
                            // the view is null.
                            val homeScreen = handler as HomeScreen
                            val view = homeScreen.view
                            view?.post(OpenUriRunnable(homeScreen, deeplink))
                        }
                    }
                }catch (e: JsonParseException) {
                    AppLogger.getInstance().log("VoiceCommandManager", LogLevel.ERROR, "handleEvent - error while parsing deeplink : " + e.message)
                }
                catch (e: IllegalStateException) {
                    AppLogger.getInstance().log("VoiceCommandManager", LogLevel.ERROR, "handleEvent - error while parsing deeplink : " + e.message)
                }
            }
        }
    }

    val loginListener: LoginListener = object : LoginListener {
        override fun onLoggedIn() {
            AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "setupLoginStateSubscription- autenticated", *emptyArray<Any>())
            // This restarts only if an earlier start stored a handler.
            voiceMessageHandler?.let { start(it) }
        }

        override fun onLoggedOut() {
            AppLogger.getInstance().log("VoiceCommandManager", LogLevel.INFO, "setupLoginStateSubscription- loggedOut", *emptyArray<Any>())
            stop()
            // stop() drops this listener too: it stays, so the next sign-in starts voice control again.
            loginController.registerListener(this)
        }
    }
}
