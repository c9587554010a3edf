/*
 * run reads the controller's campaign list when it runs, not when the action is built. With no
 * listener set, nothing is called.
 */
package inappsupport

import android.content.Context
import com.moengage.inapp.internal.InAppController

/**
 * Hands the first synced self-handled campaign, or null when there is none, to the listener
 * that the app set.
 */
class InAppShowAction(context: Context) : Runnable {
    override fun run() {
        val controller = InAppController.getInstance()
        controller.selfHandledListener?.invoke(controller.campaigns.firstOrNull { it.selfHandledData != null })
    }
}
