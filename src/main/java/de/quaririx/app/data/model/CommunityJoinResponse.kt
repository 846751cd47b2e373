/*
 * Holds the reply to a community join request as Gson reads it. Every field has a default, so a
 * key absent from the JSON keeps it.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityJoinResponse(
    val ok: Boolean = false,
    val pending: Boolean = false,
    val code: String? = null,
    val error: String? = null,
    val rules: String? = null,
    @SerializedName("communityId") val communityId: Int? = null,
    @SerializedName("rules_hash") val rulesHash: String? = null,
    @SerializedName("min_level") val minLevel: Int? = null
)
