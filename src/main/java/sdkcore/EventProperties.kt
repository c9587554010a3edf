/*
 * addAttribute returns the same object, so calls can be chained, and a repeated name replaces the
 * earlier value. markNonInteractive cannot be undone.
 */
package sdkcore

/**
 * The attributes of one tracked event, and whether the event is non-interactive.
 */
class EventProperties {
    val attributes = mutableMapOf<String, Any?>()
    var isNonInteractive = false
        private set

    fun addAttribute(name: String, value: Any?) = apply { attributes[name] = value }

    fun markNonInteractive() = apply { isNonInteractive = true }
}
