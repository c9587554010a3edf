/*
 * One row of DEVICE_TRIGGERS. CampaignMapper maps each property to the column with the same
 * snake_case name.
 */
package model

/**
 * An on-device trigger campaign as the DEVICE_TRIGGERS table keeps it. id is the row's _id, -1
 * until stored; expiryTime is in seconds.
 */
data class Campaign(
    var id: Long = -1L,
    val campaignId: String,
    val eventName: String,
    val status: String,
    val priority: Int,
    val lastUpdatedTime: Long,
    var expiryTime: Long,
    var showStats: ShowStats = ShowStats(0L, 0),
    val payload: String
)

/**
 * The last show time and the show count, stored as two columns of the row.
 */
data class ShowStats(val lastShowTime: Long, val showCount: Int)
