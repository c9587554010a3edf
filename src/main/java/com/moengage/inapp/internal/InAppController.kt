/*
 * Holds the in-app campaigns from the last sync and decides when one may be shown. Calls that
 * arrive before the sync set a pending flag. onCampaignsSynced stores the list and the delay,
 * marks the sync as done, and replays those calls through InAppHelper. Shows are recorded in the
 * InAppStateStore, whose last show time drives the global delay. Self-handled clicks are tracked
 * as events.
 */
package com.moengage.inapp.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.inapp.InAppHelper
import com.moe.pushlibrary.MoEHelper
import inappmodel.Campaign
import inappstate.InAppStateStore
import inappsupport.CampaignPropertyBuilder
import sdkcore.EventProperties

/**
 * Keeps the synced in-app campaigns and the in-app state, shows campaigns and tracks clicks.
 */
class InAppController private constructor() {
    /** A showInApp call waits for the sync. */
    @Volatile
    var showInAppPending = false

    /** A getSelfHandledInApp call waits for the sync. */
    @Volatile
    var selfHandledInAppPending = false

    /**
     * The self-handled tasks share this store, so their shows also count toward the global delay.
     */
    val stateStore = InAppStateStore()

    /** Receives the campaign that getSelfHandledInApp asked for. */
    @Volatile
    var selfHandledListener: ((Campaign?) -> Unit)? = null

    /**
     * The list is replaced whole on each sync and never changed in place, so a reader sees either
     * the old list or the new one.
     */
    @Volatile
    var campaigns: List<Campaign> = emptyList()
        private set

    @Volatile
    private var synced = false

    @Volatile
    private var globalDelaySecs = 0L

    /** True once campaigns have synced and the global delay has passed since the last show. */
    fun canShowInApp() = synced && System.currentTimeMillis() - stateStore.getLastShowTime() >= globalDelaySecs * 1000L

    /**
     * Shows the first synced campaign that is not self-handled. The in-app renderer is a host;
     * a Toast with the campaign's name stands in for it, shown on the main thread since the sync
     * may complete on another.
     */
    fun showInApp(context: Context) {
        // Returns without showing or recording anything when the list is empty or every campaign
        // is self-handled. This method does not check canShowInApp itself.
        val campaign = campaigns.firstOrNull { it.selfHandledData == null } ?: return
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, campaign.campaignName, Toast.LENGTH_SHORT).show() }
        InAppHelper.getInstance().shownCampaigns.add(campaign)
        // canShowInApp measures the global delay from this time. With a 30 second delay, a show
        // 20000 ms ago still blocks the next one.
        stateStore.recordShow(campaign.campaignId)
    }

    /**
     * The click becomes a stored data point for the next batch, carrying the campaign's id, name
     * and payload plus the clicked index.
     */
    fun trackSelfHandledClick(context: Context, campaignId: String, campaignName: String, payload: Map<String, Any?>, clickedIndex: Int) {
        val properties = EventProperties()
        CampaignPropertyBuilder.addAttributes(properties, campaignId, campaignName, payload)
        properties.addAttribute("clicked_index", clickedIndex)
        MoEHelper.getInstance(context).trackEvent("MOE_IN_APP_CLICKED", properties)
    }

    /**
     * Called by the in-app sync with the campaigns it fetched: marks the sync done, then runs
     * the show and the self-handled request that waited for it.
     */
    fun onCampaignsSynced(context: Context, campaigns: List<Campaign>, globalDelaySecs: Long) {
        // The list and the delay are written before synced. Since all three are volatile, a thread
        // that reads synced as true also sees them.
        this.campaigns = campaigns
        this.globalDelaySecs = globalDelaySecs
        synced = true
        if (showInAppPending) {
            // The flag is cleared before the call, so the waiting request runs once.
            showInAppPending = false
            InAppHelper.getInstance().showInApp(context)
        }
        if (selfHandledInAppPending) {
            selfHandledInAppPending = false
            InAppHelper.getInstance().getSelfHandledInApp(context)
        }
    }

    companion object {
        private val instance = InAppController()

        fun getInstance() = instance
    }
}
