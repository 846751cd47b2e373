/*
 * Request body that queues a campaign onto endpoints, serialized with snake_case keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * campaignId has no default, so callers must always supply it.
 */
data class SocialAgentQueueRequest(
    @SerializedName("campaign_id") val campaignId: Long,
    @SerializedName("endpoint_ids") val endpointIds: List<Long> = emptyList(),
    @SerializedName("scheduled_for") val scheduledFor: String? = null,
)
