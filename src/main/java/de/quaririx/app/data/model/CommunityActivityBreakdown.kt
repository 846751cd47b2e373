/*
 * Gson-mapped row giving the event count and points for one action type.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityActivityBreakdown(
    @SerializedName("action_type") val actionType: String = "",
    val events: Int = 0,
    val points: Int = 0
)
