/*
 * Open, so the hybrid layer overrides only the callbacks it needs.
 */
package pluginlistener

/**
 * The push callbacks that the hybrid layer gets; each does nothing unless overridden.
 */
open class PluginEventListener {
    open fun onTokenAvailable(token: String) {
    }
}
