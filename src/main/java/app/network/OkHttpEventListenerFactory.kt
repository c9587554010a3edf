/*
 * Factory that hands the same EventListener instance to every OkHttp call.
 */
package app.network

import okhttp3.Call
import okhttp3.EventListener

class OkHttpEventListenerFactory(private val listener: EventListener) : EventListener.Factory {
    override fun create(call: Call): EventListener {
        return listener
    }
}
