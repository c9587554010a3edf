/*
 * Declares the store that on-device trigger code reads and writes: campaigns looked up by event
 * name or id, getter and setter pairs for the DND window, last sync, last show and minimum delay,
 * and the sets of trigger events and active campaign ids. removeExpiredCampaigns and
 * updateShowStats return an Int, and expiry takes the current time in seconds.
 */
package zenvimex

import model.Campaign
import model.DndTime
import state.LocalState
import trigger.TriggerHandler

/**
 * The local store of the on-device trigger campaigns and of their timing.
 */
internal interface DeviceTriggerRepository {
    fun isTriggerEnabled(): Boolean
    fun clearAllData()
    fun getCampaignsForEvent(eventName: String): List<Campaign>
    fun getCampaignById(campaignId: String): Campaign?
    fun getDndTime(): DndTime
    fun setDndTime(dndTime: DndTime)
    fun getLastSyncTime(): Long
    fun setLastSyncTime(time: Long)
    fun getLastShowTime(): Long
    fun setLastShowTime(time: Long)
    fun getMinimumDelay(): Long
    fun setMinimumDelay(minimumDelay: Long)
    fun getTriggerEvents(): Set<String>
    fun getActiveCampaignIds(): Set<String>
    fun getLocalState(): LocalState
    fun getTriggerHandler(): TriggerHandler
    fun addOrUpdateCampaigns(campaigns: List<Campaign>)
    fun removeExpiredCampaigns(currentTimeInSecs: Long): Int
    fun updateShowStats(campaign: Campaign): Int
}
