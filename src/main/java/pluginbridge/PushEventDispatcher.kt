/*
 * Passes each push token event to the one registered handler. invoke returns Unit, never null, so
 * the log runs only when no handler is set, and the event is then lost.
 */
package pluginbridge

import logging.Logger
import pushmodel.PushTokenEvent

/**
 * Hands push events to the hybrid layer, a host that registers its handler here.
 */
object PushEventDispatcher {
    @Volatile
    var handler: ((PushTokenEvent) -> Unit)? = null

    fun dispatch(event: PushTokenEvent) {
        handler?.invoke(event) ?: Logger.d("PushEventDispatcher dispatch() : No handler registered, dropping $event")
    }
}
