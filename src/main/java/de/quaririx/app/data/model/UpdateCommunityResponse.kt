/*
 * Reply to a community update: success flag, count updated, post policy read from post_policy,
 * community, and error.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UpdateCommunityResponse(
    val ok: Boolean = false,
    val updated: Int = 0,
    @SerializedName("post_policy") val postPolicy: String? = null,
    val community: Community? = null,
    val error: String? = null,
)
