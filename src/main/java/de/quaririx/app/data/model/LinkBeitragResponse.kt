/*
 * Reply to a link post; postId is read from the post_id key.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class LinkBeitragResponse(
    val ok: Boolean = false,
    @SerializedName("post_id") val postId: Long? = null,
    val error: String? = null,
)
