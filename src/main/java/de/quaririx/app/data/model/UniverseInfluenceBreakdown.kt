/*
 * One action type's share of influence, as an event count and its points.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UniverseInfluenceBreakdown(
    @SerializedName("action_type") val actionType: String = "",
    val events: Int = 0,
    val points: Int = 0
)
