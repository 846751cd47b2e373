/*
 * Request body for a presence update; Gson writes its snake_case keys through the annotations, and
 * status and device type default to online and android unless a caller sets them.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialPresenceUpdateRequest(
    val status: String = "online",
    @SerializedName("current_stream_id")
    val currentStreamId: String? = null,
    @SerializedName("current_room_id")
    val currentRoomId: String? = null,
    @SerializedName("current_creator_id")
    val currentCreatorId: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = "android",
    @SerializedName("visibility_setting")
    val visibilitySetting: String? = null
)
