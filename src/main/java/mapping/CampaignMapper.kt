/*
 * Converts between DEVICE_TRIGGERS rows and Campaign objects: toCampaigns walks a cursor through
 * toCampaign, and toContentValues builds the row to insert. Columns are found by name, so a cursor
 * that lacks one makes getColumnIndexOrThrow throw, while column order does not matter. The cursor
 * stays open, and its owner closes it.
 */
package mapping

import android.content.ContentValues
import android.database.Cursor
import model.Campaign
import model.ShowStats

/**
 * Maps DEVICE_TRIGGERS rows to campaigns and back. The argument is not used.
 */
class CampaignMapper(variant: Int) {

    /** Every row of the cursor, from the first whatever its position. */
    fun toCampaigns(cursor: Cursor): List<Campaign> {
        val campaigns = mutableListOf<Campaign>()
        // An empty cursor gives an empty list. moveToFirst also rewinds a cursor that was read
        // before.
        if (!cursor.moveToFirst()) return campaigns
        do {
            campaigns.add(toCampaign(cursor))
        } while (cursor.moveToNext())
        return campaigns
    }

    /** The cursor's current row. */
    fun toCampaign(cursor: Cursor) = Campaign(
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        campaignId = cursor.getString(cursor.getColumnIndexOrThrow("campaign_id")),
        eventName = cursor.getString(cursor.getColumnIndexOrThrow("event_name")),
        status = cursor.getString(cursor.getColumnIndexOrThrow("status")),
        priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority")),
        lastUpdatedTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_updated_time")),
        expiryTime = cursor.getLong(cursor.getColumnIndexOrThrow("expiry_time")),
        showStats = ShowStats(
            cursor.getLong(cursor.getColumnIndexOrThrow("last_show_time")),
            cursor.getInt(cursor.getColumnIndexOrThrow("show_count"))
        ),
        payload = cursor.getString(cursor.getColumnIndexOrThrow("payload"))
    )

    /** The row of the campaign; _id is left out for a campaign not stored yet. */
    fun toContentValues(campaign: Campaign) = ContentValues().apply {
        // A campaign with id 7 writes _id 7. If that row already exists, SQLiteDatabase.insert
        // fails and DbAdapter.insert returns -1. An id of -1 lets SQLite assign the next _id.
        if (campaign.id != -1L) put("_id", campaign.id)
        put("campaign_id", campaign.campaignId)
        put("event_name", campaign.eventName)
        put("status", campaign.status)
        put("priority", campaign.priority)
        put("last_updated_time", campaign.lastUpdatedTime)
        put("expiry_time", campaign.expiryTime)
        // The show stats are split into two columns here, and toCampaign joins them back together.
        put("last_show_time", campaign.showStats.lastShowTime)
        put("show_count", campaign.showStats.showCount)
        put("payload", campaign.payload)
    }
}
