/*
 * Describes how to upload an asset, with Gson mapping each snake_case JSON key to a field. Only
 * assetId is non-null, and expiresIn defaults to 3600.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UploadUrlResponse(
    @SerializedName("asset_id") val assetId: String = "",
    @SerializedName("upload_url") val uploadUrl: String? = null,
    @SerializedName("direct_upload") val directUpload: Boolean = false,
    @SerializedName("fallback_url") val fallbackUrl: String? = null,
    @SerializedName("r2_key") val r2Key: String? = null,
    @SerializedName("poll_url") val pollUrl: String? = null,
    @SerializedName("expires_in") val expiresIn: Int = 3600,
)
