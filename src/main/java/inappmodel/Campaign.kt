package inappmodel

/**
 * An in-app campaign as synced: selfHandledData is null unless the app shows the campaign itself.
 */
data class Campaign(
    val campaignId: String,
    val campaignName: String,
    val payload: Map<String, Any?>,
    val selfHandledData: String? = null
)
