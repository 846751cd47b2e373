package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Reaktionsantwort.
 */
data class CommunityFeedReactionResponse(
    val ok: Boolean = false,
    val liked: Boolean? = null,
    @SerializedName("likes_count") val likesCount: Int? = null,
    val reactions: List<CommunityFeedReactionCount> = emptyList(),
    @SerializedName("viewer_reaction") val viewerReaction: String? = null,
    val error: String? = null,
)
