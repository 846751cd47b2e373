/*
 * Result of an action on one event: an ok flag, the resulting status and event id, or an error
 * message.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityEventActionResponse(
    val ok: Boolean = false,
    val status: String? = null,
    @SerializedName("event_id")
    val eventId: Long = 0,
    val error: String? = null,
)
