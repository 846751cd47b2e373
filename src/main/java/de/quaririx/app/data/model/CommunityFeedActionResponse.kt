/*
 * Carries the reply to a community feed action; the JSON key comment_id fills commentId.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityFeedActionResponse(
    val ok: Boolean = false,
    val deleted: Boolean? = null,
    @SerializedName("comment_id") val commentId: Long? = null,
    val status: String? = null,
    val error: String? = null
)
