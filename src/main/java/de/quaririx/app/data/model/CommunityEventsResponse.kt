/*
 * Lists one community's events. An absent list becomes empty, and the ok flag and error text
 * report the outcome.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityEventsResponse(
    val ok: Boolean = false,
    @SerializedName("community_id")
    val communityId: Int = 0,
    val events: List<CommunityEvent> = emptyList(),
    val error: String? = null,
)
