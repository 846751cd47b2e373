/*
 * Describes one queue entry that ties a campaign id to an endpoint id; Gson maps the snake_case
 * keys onto these properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * scheduledFor and createdAt stay raw strings, so any date parsing happens elsewhere, and
 * scheduledFor may be null.
 */
data class SocialAgentQueueJob(
    val id: Long = 0,
    @SerializedName("campaign_id") val campaignId: Long = 0,
    @SerializedName("endpoint_id") val endpointId: Long = 0,
    val platform: String = "",
    @SerializedName("endpoint_label") val endpointLabel: String = "",
    val status: String = "",
    @SerializedName("scheduled_for") val scheduledFor: String? = null,
    @SerializedName("created_at") val createdAt: String = "",
)
