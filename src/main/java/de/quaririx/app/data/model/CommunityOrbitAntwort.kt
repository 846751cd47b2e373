/*
 * Holds a decoded orbit reply with an ok flag, community id, can_moderate flag and OrbitKanal
 * list. Each value falls back to its default when absent.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityOrbitAntwort(
    val ok: Boolean = false,
    @SerializedName("community_id") val communityId: Int = 0,
    @SerializedName("can_moderate") val canModerate: Boolean = false,
    val channels: List<OrbitKanal> = emptyList(),
)
