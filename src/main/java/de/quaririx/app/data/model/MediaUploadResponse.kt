/*
 * Models the JSON reply to a media upload.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep these defaults, so pollUrl stays null unless the reply sends one.
 */
data class MediaUploadResponse(
    @SerializedName("asset_id")
    val assetId: String = "",
    val status: String = "uploaded",
    @SerializedName("media_type")
    val mediaType: String = "",
    val processing: Boolean = false,
    val message: String? = null,
    @SerializedName("poll_url")
    val pollUrl: String? = null
)
