/*
 * Reputation points and event count for one labeled dimension; JSON event_count maps to
 * eventCount.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityProgressionReputation(
    val dimension: String = "",
    val label: String = "",
    val points: Int = 0,
    @SerializedName("event_count") val eventCount: Int = 0
)
