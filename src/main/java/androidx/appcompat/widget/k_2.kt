package androidx.appcompat.widget

/**
 * The columns of the DEVICE_TRIGGERS table; d is the projection of its queries.
 */
object k_2 {
    val d = arrayOf(
        "_id", "campaign_id", "event_name", "status", "priority", "last_updated_time",
        "expiry_time", "last_show_time", "show_count", "payload"
    )
}
