/*
 * Gives any event the same campaign_id, campaign_name and campaign_context attributes. The chain
 * works because addAttribute returns the properties it changed.
 */
package inappsupport

import sdkcore.EventProperties

object CampaignPropertyBuilder {
    /** Adds the campaign's id, name and payload to the event's attributes. */
    fun addAttributes(properties: EventProperties, campaignId: String, campaignName: String, payload: Map<String, Any?>) {
        properties.addAttribute("campaign_id", campaignId)
            .addAttribute("campaign_name", campaignName)
            .addAttribute("campaign_context", payload)
    }
}
