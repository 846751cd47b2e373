/*
 * Models the JSON status reply for a media asset, mapping snake_case keys to fields through Gson's
 * SerializedName.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON keeps its default here, because every parameter has one.
 */
data class MediaStatusResponse(
    @SerializedName("asset_id")
    val assetId: String = "",
    val status: String = "uploaded",
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("processed_url")
    val processedUrl: String? = null,
    val transcodes: List<TranscodeEntry> = emptyList(),
    @SerializedName("processing_error")
    val processingError: String? = null,
    val ready: Boolean = false
)
