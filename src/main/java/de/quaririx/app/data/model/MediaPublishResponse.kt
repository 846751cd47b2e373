/*
 * Holds a publish reply as Gson maps it. Every field has a default, so a reply that leaves fields
 * out still parses.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * pollUrl is read from either "pollUrl" or "poll_url". The ID fields match only their camelCase
 * keys.
 */
data class MediaPublishResponse(
    val ok: Boolean = false,
    val published: Boolean = false,
    val status: String? = null,
    @SerializedName("assetId")
    val assetId: String? = null,
    @SerializedName("clipId")
    val clipId: String? = null,
    @SerializedName("draftId")
    val draftId: String? = null,
    @SerializedName("postId")
    val postId: Int? = null,
    val visibility: String? = null,
    @SerializedName("pollUrl", alternate = ["poll_url"])
    val pollUrl: String? = null,
    val message: String? = null
)
