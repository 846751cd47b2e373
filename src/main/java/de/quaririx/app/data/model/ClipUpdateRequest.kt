package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for updating a clip; fields left null are not changed.
 */
data class ClipUpdateRequest(
    val title: String? = null,
    val description: String? = null,
    @SerializedName("is_public")
    val isPublic: Boolean? = null,
    @SerializedName("trim_start_ms")
    val trimStartMs: Int? = null,
    @SerializedName("trim_end_ms")
    val trimEndMs: Int? = null,
    @SerializedName("duration_seconds")
    val durationSeconds: Int? = null,
    @SerializedName("cover_time_ms")
    val coverTimeMs: Int? = null,
    @SerializedName("age_rating")
    val ageRating: String? = null,
    @SerializedName("visibility")
    val clipVisibility: String? = null,
    @SerializedName("media_asset_id")
    val mediaAssetId: String? = null
)
