package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the profile feed's post edit (PATCH api/posts/{id}); a null media asset id leaves the
 * post's media as it is.
 */
data class ProfilePostUpdateRequest(
    val title: String? = null,
    @SerializedName("content") val description: String? = null,
    val visibility: String? = null,
    @SerializedName("media_asset_id") val mediaAssetId: String? = null
)
