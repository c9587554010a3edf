/*
 * Keeps device-trigger campaigns in the DEVICE_TRIGGERS table and trigger timing values (last
 * sync, last show, do-not-disturb window, minimum delay) in persistent key-value storage. Campaign
 * reads query rows with status "active", hand the cursor to CampaignMapper and close it in a
 * finally block. Failures are logged and become an empty result, null or -1, so callers never see
 * the exception. addOrUpdateCampaigns reads every stored row first, so an incoming campaign can
 * keep the row id, show stats and expiry of its stored copy before it is written back.
 */
package zenvimex

import mapping.CampaignMapper
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import query.QueryParams
import sdk.SdkInstance
import storage.DeviceTriggerColumns
import storage.QuerySelection
import provider.StorageProvider
import util.StringUtils
import util.TriggerHandlerFactory
import model.Campaign
import model.DndTime
import state.LocalState
import logging.Logger
import trigger.TriggerHandler

/**
 * Timing values are read from persistent storage on each call and are not cached here, so a value
 * set through one instance is seen by the next get.
 */
internal class DeviceTriggerRepositoryImpl(
	private val context: Context, 
	private val sdkInstance: SdkInstance
) : DeviceTriggerRepository {
    
    private val tag = "RTT_1.2.00_LocalRepositoryImpl"
    private val campaignMapper = CampaignMapper(1)
    /**
     * Fetched once at construction and shared by all table reads and writes below.
     */
    private val storage = StorageProvider.getStorage(context)

    override fun isTriggerEnabled(): Boolean {
        return StorageProvider.getRepository(context, sdkInstance).getTriggerStatus().isTriggerEnabled
    }

    override fun clearAllData() {
        val persistentStorage = StorageProvider.getPersistentStorage(context, sdkInstance)
        persistentStorage.apply {
            // Clears the sync, show and do-not-disturb keys, then every table row.
            remove("dt_last_sync_time")
            remove("dt_last_show_time")
            remove("dt_dnd_end")
            remove("dt_dnd_start")
        }
        storage.deleteAll("DEVICE_TRIGGERS")
    }

	/**	Fetches campaigns from local storage based on the provided event name. */
    override fun getCampaignsForEvent(eventName: String): List<Campaign> {
        var cursor: Cursor? = null
        try {
            cursor = storage.query(
                "DEVICE_TRIGGERS", QueryParams(
                    DeviceTriggerColumns.projection,
                    QuerySelection("event_name = ? AND status = ?", arrayOf(eventName, "active")),
					orderBy = "priority DESC, last_updated_time DESC"
                )
            )

            if (cursor == null) return emptyList()
            return campaignMapper.toCampaigns(cursor)
        } catch (e: Exception) {
            Logger.error(tag + " getCampaignsForEvent() : ", e)
        } finally {
            cursor?.close()
        }
        // Reached only after an exception has been logged in the catch block.
        return emptyList()
    }

    override fun getCampaignById(campaignId: String): Campaign? {
		var cursor: Cursor? = null
		return try {
			cursor = storage.query(
				"DEVICE_TRIGGERS",
				QueryParams(
					DeviceTriggerColumns.projection,
					QuerySelection("campaign_id = ? AND status = ?", arrayOf(campaignId, "active")),
					orderBy = "priority DESC, last_updated_time DESC"
				)
			)

			// moveToFirst returns false on an empty result, giving null. Because of the ordering,
			// if two active rows share an id, only the one with the higher priority is mapped.
			if (cursor == null || !cursor.moveToFirst()) return null
			return campaignMapper.toCampaign(cursor)
		} catch (e: Exception) {
			Logger.error(tag + " getCampaignById() : ", e)
			null
		} finally {
			cursor?.close()
		}
	}

    /**
     * A default of -1 for either key means no window has been saved, so a fresh install yields
     * DndTime(-1, -1).
     */
    override fun getDndTime(): DndTime {
        val startTime = StorageProvider.getPersistentStorage(context, sdkInstance).preferences
            .getLong("dt_dnd_start", -1L)
        val endTime = StorageProvider.getPersistentStorage(context, sdkInstance).preferences
            .getLong("dt_dnd_end", -1L)
        return DndTime(startTime, endTime)
    }

    override fun setDndTime(dndTime: DndTime) {
        StorageProvider.getPersistentStorage(context, sdkInstance).apply { 
            // putLong takes the value first and the key second.
            putLong(dndTime.deviceTriggerDNDStartTime, "dt_dnd_start")
            putLong(dndTime.deviceTriggerDNDEndTime, "dt_dnd_end")
        }
    }

    /**
     * A default of 0 means no sync has been recorded yet.
     */
    override fun getLastSyncTime(): Long {
        return StorageProvider.getPersistentStorage(context, sdkInstance).preferences
            .getLong("dt_last_sync_time", 0L)
    }

    override fun setLastSyncTime(time: Long) {
        StorageProvider.getPersistentStorage(context, sdkInstance)
            .putLong(time, "dt_last_sync_time")
    }

	override fun getLastShowTime(): Long {
		return StorageProvider.getPersistentStorage(context, sdkInstance).preferences
			.getLong("dt_last_show_time", 0L)
	}

	override fun setLastShowTime(time: Long) {
		StorageProvider.getPersistentStorage(context, sdkInstance)
			.putLong(time, "dt_last_show_time")
	}

    override fun getMinimumDelay(): Long {
        return StorageProvider.getPersistentStorage(context, sdkInstance).preferences
            .getLong("dt_minimum_delay", 0L)
    }
    
    override fun setMinimumDelay(minimumDelay: Long) {
        StorageProvider.getPersistentStorage(context, sdkInstance)
            .putLong(minimumDelay, "dt_minimum_delay")
    }
    
    override fun getTriggerEvents(): Set<String> {
		val events = HashSet<String>()
		var cursor: Cursor? = null
		try {
			cursor = storage.query(
				"DEVICE_TRIGGERS",
				QueryParams(arrayOf("event_name"), QuerySelection("status = ?", arrayOf("active")))
			)

			// The do-while needs moveToFirst to have put the cursor on a row. The set drops
			// duplicates, so two active campaigns on the same event add one name.
			if (cursor == null || !cursor.moveToFirst()) return events
			do {
				events.add(cursor.getString(0))
			} while (cursor.moveToNext())
		} catch (e: Exception) {
			Logger.error(tag + " getTriggerEvents() : ", e)
		} finally {
			cursor?.close()
		}
		return events
    }
    
	override fun getActiveCampaignIds(): Set<String> {
		val campaignIds = mutableSetOf<String>()
		var cursor: Cursor? = null
		try {
			cursor = storage.query(
				"DEVICE_TRIGGERS",
				QueryParams(arrayOf("campaign_id"), QuerySelection("status = ?", arrayOf("active")))
			)

			// The cursor starts before the first row, so the first moveToNext reads row one. Blank
			// or null ids are skipped.
			if (cursor == null || cursor.count == 0) return campaignIds
			while (cursor.moveToNext()) {
					val id = cursor.getString(0)
					if (!StringUtils.isNullOrBlank(id)) {
						campaignIds.add(id)
					}
			}
		} catch (e: Exception) {
			Logger.error(tag + " getActiveCampaignIds() : ", e)
		} finally {
			cursor?.close()
		}
		return campaignIds
	}

    override fun getLocalState(): LocalState {
        return StorageProvider.getRepository(context, sdkInstance).getEventState()
    }

    override fun getTriggerHandler(): TriggerHandler {
        return TriggerHandlerFactory.getInstance(context)
    }
    
    /**
     * Merges incoming campaigns into the table by campaignId, updating matched rows in place and
     * inserting the rest.
     */
    override fun addOrUpdateCampaigns(campaigns: List<Campaign>) {
        try {
            val existingCampaigns = getStoredCampaigns()
            // With no stored rows there is nothing to match, so every campaign is inserted in one
            // batch.
            if (existingCampaigns.isEmpty()) {
				storage.insertAll("DEVICE_TRIGGERS", campaigns.map { campaignMapper.toContentValues(it) })
                return
            }
            
			campaigns.forEach { campaign ->
				val existingCampaign = existingCampaigns.singleOrNull { it.campaignId == campaign.campaignId }
				if (existingCampaign != null) {
					// Copying the stored id makes the update below hit the same row, and copying
					// showStats keeps the display counts from being reset. An incoming expiry of
					// -1 takes the stored expiry instead.
					campaign.id = existingCampaign.id
					campaign.showStats = existingCampaign.showStats
					if (campaign.expiryTime == -1L) campaign.expiryTime = existingCampaign.expiryTime
					val campaignData = campaignMapper.toContentValues(campaign)
					val dbAdapter = storage.dbAdapter
					// This inner catch logs a failed update and lets the loop go on, while an
					// error elsewhere stops the remaining campaigns at the outer catch.
					try {
						dbAdapter.dbHelper.writableDatabase
							.update("DEVICE_TRIGGERS", campaignData, "_id = ? ", arrayOf(campaign.id.toString()))
					} catch (e: Exception) {
						Logger.error("${dbAdapter.tag} update() : ", e)
					}
				} else {
					val campaignData = campaignMapper.toContentValues(campaign)
					storage.dbAdapter.insert("DEVICE_TRIGGERS", campaignData)
				}
			}
        } catch (e: Exception) {
            Logger.error(tag + " addOrUpdateCampaigns() : ", e)
        }
    }

    /**
     * Deletes rows whose expiry is strictly before the given time or whose status is "expired".
     * With 1000, a row expiring at 999 goes and one at 1000 stays. Returns the row count, -1 on a
     * database error, or 0 if a failure happens outside the delete.
     */
    override fun removeExpiredCampaigns(currentTimeInSecs: Long): Int {
        var numberOfRowsDeleted = 0
        try {
            val whereClause = "expiry_time < ? OR status = ?"
            val args = arrayOf(
                currentTimeInSecs.toString(),
                "expired"
            )

            val dbAdapter = storage.dbAdapter
            numberOfRowsDeleted = try {
                dbAdapter.dbHelper.writableDatabase
                    .delete("DEVICE_TRIGGERS", whereClause, args)
            } catch (e: Exception) {
                Logger.error("${dbAdapter.tag} delete() : ", e)
                -1
            }
            Logger.log(" $tag removeExpiredCampaigns(): Number of device triggers records deleted: $numberOfRowsDeleted")
        } catch (e: Exception) {
            Logger.error(tag + " removeExpiredCampaigns() : ", e)
        }
        return numberOfRowsDeleted
    }
    


    //Method for updating single campaign in local storage(updateing showstats in our case)
	override fun updateShowStats(campaign: Campaign): Int {
		// Only these two columns change. The row is found by _id, so campaign.id must hold a
		// stored row id, as set by getStoredCampaigns or addOrUpdateCampaigns. Returns the rows
		// updated, or -1 on error.
		val values = ContentValues().apply {
			put("last_show_time", campaign.showStats.lastShowTime)
			put("show_count", campaign.showStats.showCount)
		}
		val dbAdapter = storage.dbAdapter
		return try {
			dbAdapter.dbHelper.writableDatabase
				.update("DEVICE_TRIGGERS", values, "_id = ? ", arrayOf(campaign.id.toString()))
		} catch (e: Exception) {
			Logger.error("${dbAdapter.tag} update() : ", e)
			-1
		}
	}
    
	/**
	 * Reads every row whatever its status, which lets addOrUpdateCampaigns match inactive or
	 * expired rows too. Returns an empty list for no rows or on error.
	 */
	fun getStoredCampaigns(): List<Campaign>{
		var cursor: Cursor? = null
		try {
			cursor = storage.query(
				table = "DEVICE_TRIGGERS", queryParams = QueryParams(DeviceTriggerColumns.projection, null)
			)

			if (cursor == null || !cursor.moveToFirst()) return emptyList()
			return campaignMapper.toCampaigns(cursor)
		} catch (e: Exception) {
			Logger.error(tag + " getStoredCampaigns() : ", e)
		} finally {
			cursor?.close()
		}
		return emptyList()
	}

}
