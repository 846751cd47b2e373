/*
 * Defines the body of a media publish request for Gson. Every identifier field is optional, and
 * the text, visibility and rating fields fall back to defaults when left out.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because privacy defaults to visibility, passing only visibility = "unlisted" sets both to
 * "unlisted"; privacy must be passed on its own for the two to differ.
 */
data class MediaPublishRequest(
    @SerializedName("draftId")
    val draftId: String? = null,
    @SerializedName("assetId")
    val assetId: String? = null,
    @SerializedName("asset_ids")
    val assetIds: List<String>? = null,
    @SerializedName("clipId")
    val clipId: String? = null,
    val title: String = "",
    val description: String = "",
    val caption: String = "",
    val visibility: String = "public",
    @SerializedName("privacy")
    val privacy: String = visibility,
    @SerializedName("ageRating")
    val ageRating: String = "all",
    @SerializedName("isNsfw")
    val isNsfw: Boolean = false,
    @SerializedName("ai_generated")
    val aiGenerated: Int? = null,
    @SerializedName("ai_art")
    val aiArt: String? = null
)
