/*
 * Holds one civilization's entry in a weekly ranking, which Gson maps from snake_case JSON keys;
 * every field has a default, so missing keys leave empty, null or zero values.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CivilizationWeeklyRank(
    @SerializedName("civilization_id") val civilizationId: String = "",
    val name: String = "",
    val emoji: String? = null,
    @SerializedName("color_primary") val colorPrimary: String? = null,
    val points: Int = 0,
    val events: Int = 0,
    @SerializedName("active_users") val activeUsers: Int = 0,
    @SerializedName("active_communities") val activeCommunities: Int = 0,
    val rank: Int = 0,
)
