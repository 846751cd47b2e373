/*
 * Counts active watchers and watching friends for one room; the Gson annotations map these fields
 * to snake_case JSON names.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class RoomSocialSnapshot(
    @SerializedName("room_id") val roomId: String? = null,
    @SerializedName("active_watchers") val activeWatchers: Int = 0,
    @SerializedName("friends_watching") val friendsWatching: Int = 0
)
