/*
 * Holds one memory entry read from JSON. Snake_case keys map to the camelCase properties, and
 * every parameter has a default.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class VelaMemoryItem(
    val type: String = "",
    val title: String = "",
    val message: String = "",
    @SerializedName("event_type") val eventType: String? = null,
    val value: Double? = null,
    @SerializedName("related_civilization_id") val relatedCivilizationId: String? = null,
    val rank: Int? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
