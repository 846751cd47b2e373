/*
 * Describes one DM attachment by asset id or url, with an optional thumbnail and free-form
 * metadata; the media type defaults to "image".
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SendDMAttachmentRequest(
    @SerializedName("asset_id") val assetId: String? = null,
    @SerializedName("media_type") val mediaType: String = "image",
    val url: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    val metadata: Map<String, Any>? = null,
)
