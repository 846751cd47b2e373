/*
 * Save payload that carries the settings, the endpoints to send and the IDs of endpoints to
 * delete. Only settings has no default and must be given.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialAgentSettingsRequest(
    val settings: SocialAgentSettings,
    val endpoints: List<SocialAgentEndpoint> = emptyList(),
    @SerializedName("delete_endpoint_ids") val deleteEndpointIds: List<Long> = emptyList()
)
