/*
 * Gson-mapped popular live stream entry; every field may be missing, so the getters below derive
 * name, room and viewer count through fallbacks.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

data class LiveBeliebtStream(
    val roomId: String? = null,
    val username: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    val title: String? = null,
    val viewers: Int? = null,
    val dayRank: Int? = null,
    val dayScore: Long? = null,
    val popularRank: Int? = null,
    val spotlight: Boolean? = null,
    @SerializedName(value = "thumbnail_url", alternate = ["thumbnailUrl", "thumbnail"])
    val thumbnailUrl: String? = null,
    val viewerCount: Int? = null,
) {
    /**
     * A blank display name falls through to username, then to room.
     */
    val name: String get() = displayName?.takeIf { it.isNotBlank() } ?: username ?: room
    /**
     * A blank or null roomId yields username, or an empty string.
     */
    val room: String get() = roomId?.takeIf { it.isNotBlank() } ?: username.orEmpty()
    /**
     * Prefers viewers over viewerCount, and gives 0 when both are absent.
     */
    val zuschauer: Int get() = viewers ?: viewerCount ?: 0
}
