/*
 * Builds the task that records a self-handled campaign's show or click in the controller's state
 * store. Any code other than 1, such as 0 or 2, gives the click task.
 */
package selfhandled

import android.content.Context
import taskexecutor.Task
import com.moengage.inapp.internal.InAppController

object SelfHandledTaskFactory {
    /** Code 1 makes the task that records a show of the campaign, code 2 the one that records a click. */
    fun create(context: Context, code: Int, campaignId: String): Task {
        val stateStore = InAppController.getInstance().stateStore
        return if (code == 1) {
            Task("INAPP_SELF_HANDLED_SHOWN", false) { stateStore.recordShow(campaignId) }
        } else {
            Task("INAPP_SELF_HANDLED_CLICKED", false) { stateStore.recordClick(campaignId) }
        }
    }
}
