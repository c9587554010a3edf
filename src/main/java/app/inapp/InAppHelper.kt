/*
 * Routes in-app requests to the SDK: showing an in-app, fetching a self-handled one, and recording
 * self-handled clicks, dismissals, primary clicks and impressions. Callers reach it through the
 * lazily created singleton from getInstance. Each request checks ModuleStateRegistry's state for
 * the current SdkConfigProvider config, and the self-handled tracking methods validate the
 * Campaign before that. Work then goes one of three ways: a direct InAppController call, an event
 * tracked through MoEHelper, or a Task submitted to TaskDispatcher. selfHandledShown does the last
 * two, in that order.
 */
package app.inapp

import inappsupport.CampaignPropertyBuilder
import inappsupport.InAppShowAction
import inappsupport.ModuleStateRegistry
import android.content.Context
import taskexecutor.Task
import com.moe.pushlibrary.MoEHelper
import com.moengage.inapp.internal.InAppController
import sdkcore.EventProperties
import sdk.SdkConfigProvider
import inappstate.InAppStateStore
import inappmodel.Campaign
import util.StringUtils
import selfhandled.SelfHandledTaskFactory
import taskexecutor.TaskDispatcher
import logging.Logger

/**
 * Entry point for in-app requests. Every public method catches Exception and logs it, so no
 * failure reaches the caller.
 */
internal class InAppHelper {
    private val tag = "InApp_5.2.2_MoEInAppHelper"

    /**
     * Public and mutable, so any holder of the singleton can add or remove campaigns; being a set,
     * duplicates are decided by Campaign equality.
     */
    val shownCampaigns = mutableSetOf<Campaign>()
    private var stateStore: InAppStateStore = InAppStateStore()

    companion object {
        // Volatile so a thread that reads a non-null instance outside the lock sees a fully built
        // object.
        @Volatile
        private var instance: InAppHelper? = null
        fun getInstance(): InAppHelper {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both saw null from building two helpers. For
            // example, thread A builds and stores the helper, then thread B enters the lock, finds
            // it set and returns A's.
            return instance ?: synchronized(InAppHelper::class.java) {
                (instance ?: InAppHelper()).also { instance = it }
            }
        }
    }

    /**
     * Shows an in-app only when the module is enabled and canShowInApp() returns true. Otherwise it
     * returns without showing anything.
     */
    fun showInApp(context: Context) {
        try {
            Logger.d("$tag showInApp() : Inside showInApp() will try to show in-app if possible.")
            // Module state is fetched on every call rather than cached in this class.
            if (!ModuleStateRegistry.getModuleState(context, SdkConfigProvider.getConfig()).isInAppEnabled()) {
                Logger.d("$tag showInApp() : InApp Module is disabled. Cannot show in-app.")
                return
            }
            // When canShowInApp() is false, showInAppPending is set to true and nothing is shown.
            if (!InAppController.getInstance().canShowInApp()) {
                Logger.d("$tag showInApp() : Either campaign sync is pending or campaign cannot be shown because of global delay.")
                // This method only sets the flag; it neither retries the show nor clears the flag.
                InAppController.getInstance().showInAppPending = true
                return
            }
            Logger.d("$tag showInApp() : Will try to show in-app")
            // Called on the caller's thread, so whatever InAppController.showInApp does
            // synchronously finishes before this method returns.
            InAppController.getInstance().showInApp(context)
        } catch (e: Exception) {
            Logger.error("$tag showInApp() : ", e)
        }
    }

    /**
     * Same checks as showInApp, but the work is submitted to TaskDispatcher instead of running on
     * the calling thread. On a false canShowInApp() it sets selfHandledInAppPending, not
     * showInAppPending.
     */
    fun getSelfHandledInApp(context: Context) {
        try {
            Logger.d("$tag getSelfHandledInApp() : Inside getSelfHandledInApp() will try to return in-app if possible.")
            if (!ModuleStateRegistry.getModuleState(context, SdkConfigProvider.getConfig()).isInAppEnabled()) {
                Logger.d("$tag getSelfHandledInApp() : InApp Module is disabled. Cannot show in-app.")
                return
            }
            if (!InAppController.getInstance().canShowInApp()) {
                Logger.d(
                    "$tag getSelfHandledInApp() : Either campaign sync is pending or "
                            + "campaign cannot be shown because of global delay."
                )
                InAppController.getInstance().selfHandledInAppPending = true
                return
            }
            Logger.d("$tag getSelfHandledInApp() : Will try to return self handled in-app.")
            // The action is bound to the caller's context; only submission happens here, so any
            // self-handled result comes from InAppShowAction, not from this method, which returns
            // Unit.
            val task = Task(
                "INAPP_SHOW_SELF_HANDLED_TASk", true,
                InAppShowAction(context)
            )
            TaskDispatcher.getInstance().submit(task)
        } catch (e: Exception) {
            Logger.error("$tag getSelfHandledInApp() : ", e)
        }
    }

    /**
     * The campaign is checked before module state, so an invalid campaign is rejected even while
     * the module is disabled. clickedIndex is passed to
     * trackSelfHandledClick unchanged.
     */
    fun selfHandledClicked(context: Context, campaign: Campaign, clickedIndex: Int) {
        try {
            Logger.d("$tag selfHandledClicked() : Will log self handled click. $campaign")
            // A campaign with no self-handled data or an empty campaignId is rejected before
            // anything is tracked.
            if (campaign.selfHandledData == null || StringUtils.isEmpty(campaign.campaignId)) {
                Logger.w(
                    tag + " selfHandledClicked() : Ignoring request, Reason - one of the following -"
                            + " Campaign object is null or Campaign is not of type self handled or Campaign is an empty string."
                )
                return
            }
            if (!ModuleStateRegistry.getModuleState(context, SdkConfigProvider.getConfig()).isInAppEnabled()) {
                Logger.d("$tag selfHandledClicked() : SDK disabled")
                return
            }
            // Forwards the campaign's id, name and payload; no EventProperties are built here,
            // unlike selfHandledDismissed and selfHandledShown.
            InAppController.getInstance().trackSelfHandledClick(
                context, campaign.campaignId,
                campaign.campaignName, campaign.payload, clickedIndex
            )
        } catch (e: Exception) {
            Logger.error("$tag selfHandledClicked() : ", e)
        }
    }

    /**
     * Checks self-handled data and campaignId, then module state, then tracks MOE_IN_APP_DISMISSED
     * with the campaign's id, name and payload on the calling thread. Unlike selfHandledShown, it
     * neither marks the properties non-interactive nor submits a task.
     */
    fun selfHandledDismissed(context: Context, campaign: Campaign) {
        try {
            Logger.d("$tag selfHandledDismissed() : Will log self-handled dismissed. $campaign")
            if (campaign.selfHandledData == null || StringUtils.isEmpty(campaign.campaignId)) {
                Logger.w("$tag selfHandledDismissed() : Campaign object or Id is null. Ignoring request")
                return
            }
            if (!ModuleStateRegistry.getModuleState(context, SdkConfigProvider.getConfig()).isInAppEnabled()) {
                Logger.d("$tag selfHandledDismissed() : SDK disabled")
                return
            }
            val properties = EventProperties()
            CampaignPropertyBuilder.addAttributes(
                properties, campaign.campaignId,
                campaign.campaignName, campaign.payload
            )
            MoEHelper.getInstance(context).trackEvent("MOE_IN_APP_DISMISSED", properties)
        } catch (e: Exception) {
            Logger.error("$tag selfHandledDismissed() : ", e)
        }
    }

    /**
     * Validates only campaignId, so a campaign whose selfHandledData is null still passes. After
     * the module check it submits a SelfHandledTaskFactory task built with 2, where
     * selfHandledShown passes 1.
     */
    fun selfHandledPrimaryClicked(context: Context, campaign: Campaign) {
        try {
            Logger.d("$tag selfHandledPrimaryClicked() : Will log self handled primary clicked. $campaign")
            if (StringUtils.isEmpty(campaign.campaignId)) {
                Logger.w("$tag selfHandledPrimaryClicked() : Ignoring request.")
                return
            }
            if (!ModuleStateRegistry.getModuleState(context, SdkConfigProvider.getConfig()).isInAppEnabled()) {
                Logger.d("$tag selfHandledPrimaryClicked() : SDK disabled")
                return
            }
            TaskDispatcher.getInstance()
                .submit(SelfHandledTaskFactory.create(context, 2, campaign.campaignId))
        } catch (e: Exception) {
            Logger.error("$tag selfHandledPrimaryClicked() : ", e)
        }
    }

    /**
     * Tracks MOE_IN_APP_SHOWN and only then submits the SelfHandledTaskFactory task with 1; if
     * trackEvent throws, control goes to the catch block and no task is submitted.
     */
    fun selfHandledShown(context: Context, campaign: Campaign) {
        try {
            Logger.d("$tag selfHandledShown() : Will log self handled shown $campaign")
            if (campaign.selfHandledData == null || StringUtils.isEmpty(campaign.campaignId)) {
                Logger.w("$tag selfHandledCampaignShown() : Campaign object or Id is null. Ignoring request.")
                return
            }
            if (!ModuleStateRegistry.getModuleState(context, SdkConfigProvider.getConfig()).isInAppEnabled()) {
                Logger.d("$tag selfHandledShown() : SDK disabled")
                return
            }
            val properties = EventProperties()
            CampaignPropertyBuilder.addAttributes(
                properties, campaign.campaignId,
                campaign.campaignName, campaign.payload
            )
            // Only the shown event is marked non-interactive.
            properties.markNonInteractive()
            MoEHelper.getInstance(context).trackEvent("MOE_IN_APP_SHOWN", properties)
            TaskDispatcher.getInstance()
                .submit(SelfHandledTaskFactory.create(context, 1, campaign.campaignId))
        } catch (e: Exception) {
            Logger.error("$tag selfHandledShown() : ", e)
        }
    }
}
