/*
 * Holds one community post as Gson reads it from JSON: snake_case wire names map onto camelCase
 * properties, the avatar and media-asset fields also accept the listed alternate keys, and
 * media_urls goes through its own list adapter, which also receives JSON null because nullSafe is
 * false.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call, and
 * keys missing from the JSON keep these defaults instead of becoming null.
 */
data class CommunityPost(
    val id: Int = 0,
    val content: String = "",
    val title: String? = null,
    val visibility: String? = null,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url", alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url"]) val avatarUrl: String? = null,
    @SerializedName("avatar_color", alternate = ["avatarColor"]) val avatarColor: String? = null,
    @SerializedName("media_asset_id", alternate = ["mediaAssetId", "asset_id", "assetId"]) val mediaAssetId: String? = null,
    @SerializedName("media_urls") @JsonAdapter(MedienUrlListeAdapter::class, nullSafe = false) val mediaUrls: List<String> = emptyList(),
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("comments_count") val commentsCount: Int = 0,
    @SerializedName("shares_count") val sharesCount: Int = 0,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    @SerializedName("created_at") val createdAt: String = ""
)
