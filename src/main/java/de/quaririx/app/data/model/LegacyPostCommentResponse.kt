/*
 * Gson body for posting a comment: two success flags, the comments_count total, the comment, or an
 * error.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LegacyPostCommentResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    @SerializedName("comments_count") val commentsCount: Int? = null,
    val comment: LegacyPostComment? = null,
    val error: String? = null
)
