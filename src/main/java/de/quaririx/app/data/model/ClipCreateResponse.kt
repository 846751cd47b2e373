/*
 * Holds the JSON reply to a clip creation request, which Gson fills in.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads clip_id or clipId and videoUrl or video_url; keys that are missing keep their
 * defaults, so ok stays false.
 */
data class ClipCreateResponse(
    val ok: Boolean = false,
    @SerializedName(value = "clip_id", alternate = ["clipId"])
    val clipId: String? = null,
    val title: String? = null,
    val duration: Int = 0,
    val size: Long = 0L,
    @SerializedName(value = "videoUrl", alternate = ["video_url"])
    val videoUrl: String? = null,
    val error: String? = null,
)
