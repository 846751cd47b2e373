package de.quaririx.app.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Media draft metadata request.
 *
 * `privacy` defaults to the given `visibility`.
 */
data class MediaDraftRequest(
    @SerializedName("draftId") val draftId: String? = null,
    @SerializedName("assetId") val assetId: String? = null,
    @SerializedName("clipId") val clipId: String? = null,
    val title: String = "",
    val description: String = "",
    val caption: String = "",
    @SerializedName("mediaType") val mediaType: String = "video",
    val visibility: String = "private",
    @SerializedName("privacy") val privacy: String = visibility,
    @SerializedName("ageRating") val ageRating: String = "all",
    @SerializedName("isNsfw") val isNsfw: Boolean = false,
    @SerializedName("soundId") val soundId: String? = null,
    @SerializedName("soundStartMs") val soundStartMs: Int = 0,
    @SerializedName("soundEndMs") val soundEndMs: Int? = null,
    val payload: JsonObject? = null,
    @SerializedName("ai_generated") val aiGenerated: Int? = null,
    @SerializedName("ai_art") val aiArt: String? = null
)
