/*
 * Request body for creating an event: only name is required, type defaults to community, and dates
 * use snake_case keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CreateCommunityEventRequest(
    val name: String,
    val description: String? = null,
    @SerializedName("event_type") val eventType: String = "community",
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("end_date") val endDate: String? = null
)
