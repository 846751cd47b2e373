/*
 * Edited post fields may arrive at the top level or nested under post, and each accessor takes the
 * top-level value before falling back to post; bestStaticImageUrl builds on mediaUrls.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to a profile post edit. The server may return the saved fields at the top level or inside
 * "post"; the resolved* functions read the top level first. Fields left out stay null.
 */
data class ProfilePostUpdateResponse(
    val ok: Boolean = false,
    val error: String? = null,
    val fsk: FskStand? = null,
    val post: CommunityPost? = null,
    val title: String? = null,
    val content: String? = null,
    val description: String? = null,
    val visibility: String? = null,
    @SerializedName(value = "media_asset_id", alternate = ["mediaAssetId", "asset_id", "assetId"])
    val mediaAssetIdRaw: String? = null,
    @SerializedName(value = "media_urls", alternate = ["mediaUrls"])
    val mediaUrlsRaw: List<String>? = null,
    @SerializedName(value = "image_url", alternate = ["imageUrl"])
    val imageUrl: String? = null,
    @SerializedName(value = "filenames_single", alternate = ["filenamesSingle", "filename"])
    val filenamesSingle: String? = null,
    @SerializedName(value = "has_mixed_media", alternate = ["hasMixedMedia"])
    val hasMixedMedia: Boolean? = null,
) {
    /**
     * A blank top-level id falls through to post's id, and a blank nested id yields null.
     */
    val mediaAssetId: String?
        get() = mediaAssetIdRaw?.takeIf { it.isNotBlank() } ?: post?.mediaAssetId?.takeIf { it.isNotBlank() }

    /**
     * An empty top-level list also falls back to post's list; the result is never null.
     */
    val mediaUrls: List<String>
        get() = mediaUrlsRaw?.takeIf { it.isNotEmpty() } ?: post?.mediaUrls.orEmpty()

    fun resolvedVisibility(): String? = visibility?.takeIf { it.isNotBlank() } ?: post?.visibility?.takeIf { it.isNotBlank() }

    /**
     * Unlike visibility, a blank top-level title is returned as is and does not fall back.
     */
    fun resolvedTitle(): String? = title ?: post?.title

    /**
     * description wins over content; a blank string ends the chain.
     */
    fun resolvedDescription(): String? = description ?: content ?: post?.content

    /**
     * If imageUrl gives no URL, the first media URL that absoluteClipMediaUrl accepts is used.
     */
    fun bestStaticImageUrl(): String? =
        absoluteClipMediaUrl(imageUrl) ?: mediaUrls.firstNotNullOfOrNull { absoluteClipMediaUrl(it) }
}
