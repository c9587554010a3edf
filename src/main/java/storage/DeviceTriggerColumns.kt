/*
 * Lists every DEVICE_TRIGGERS column. CampaignMapper reads columns by name, so this order need not
 * match the table.
 */
package storage

/**
 * The columns of the DEVICE_TRIGGERS table; projection is the projection of its queries.
 */
object DeviceTriggerColumns {
    val projection = arrayOf(
        "_id", "campaign_id", "event_name", "status", "priority", "last_updated_time",
        "expiry_time", "last_show_time", "show_count", "payload"
    )
}
