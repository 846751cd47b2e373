/*
 * Request body with snake_case keys; only roomId must be given, as the platform defaults to
 * android and video to required.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class StreamLiveReadyRequest(
    @SerializedName("room_id")         val roomId: String,
    @SerializedName("client_platform") val clientPlatform: String = "android",
    @SerializedName("require_video")   val requireVideo: Boolean = true
)
