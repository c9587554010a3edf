/*
 * getInstance returns the same TriggerHandler on every call, whatever context is passed.
 */
package util

import android.content.Context
import trigger.TriggerHandler

object TriggerHandlerFactory {
    private val handler = TriggerHandler()

    /** The one TriggerHandler. */
    fun getInstance(context: Context) = handler
}
