package app.push.plugin

import pluginbridge.PushEventDispatcher
import logging.Logger
import pluginlistener.PluginEventListener
import pushmodel.PushPlatform
import pushmodel.PushToken
import pushmodel.PushTokenEvent

/*
 * This class extends from the [PluginEventListener] and overrides the `onTokenAvailable()` callback.
 * Passes the token as a [PushTokenEvent] to the [PushEventDispatcher].
 */
public class FirebaseTokenListener : PluginEventListener() {
    private val tag = "MoEPluginBase_2.2.2_PluginFirebaseEventListener"

    /**
     * Calls super first, then wraps the token as an FCM PushToken and dispatches it as a
     * PushTokenEvent.
     */
    override fun onTokenAvailable(token: String) {
        super.onTokenAvailable(token)
        Logger.d("$tag onTokenAvailable() : Token: $token")
        val tokenData = PushTokenEvent(PushToken(token, PushPlatform.FCM))
        PushEventDispatcher.dispatch(tokenData)
    }
}
