/*
 * Holds one media entry read by Gson, which accepts several alternate JSON key names for url, type
 * and asset id. absoluteUrl turns the raw url into an absolute one each time it is read.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class FeedMediaItem(
    @SerializedName(value = "url", alternate = ["src", "path"])
    val url: String? = null,
    @SerializedName(value = "type", alternate = ["media_type", "mediaType"])
    val type: String = "image",
    @SerializedName(value = "assetId", alternate = ["asset_id", "mediaAssetId", "media_asset_id"])
    val assetId: String? = null,
    val width: Int? = null,
    val height: Int? = null
) {
    val absoluteUrl: String? get() = absoluteClipMediaUrl(url)
}
