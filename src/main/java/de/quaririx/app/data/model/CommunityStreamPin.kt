/*
 * Holds one pinned stream of a community channel, with snake_case JSON keys mapped by Gson's
 * SerializedName; only streamTitle is nullable.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityStreamPin(
    val id: Int = 0,
    @SerializedName("channel_id") val channelId: Int = 0,
    @SerializedName("stream_id") val streamId: String = "",
    @SerializedName("host_name") val hostName: String = "",
    @SerializedName("stream_title") val streamTitle: String? = null,
    @SerializedName("pinned_at") val pinnedAt: String = "",
    val status: String = ""
)
