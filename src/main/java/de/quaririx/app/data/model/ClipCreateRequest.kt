/*
 * Request body for creating a clip for a room; duration defaults to 30 when not given.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ClipCreateRequest(
    @SerializedName("room_id") val roomId: String,
    val duration: Int = 30,
    val title: String? = null,
)
