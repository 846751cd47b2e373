/*
 * Optional fields for a community join request; Gson maps acceptRules and rulesHash to snake_case
 * keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityJoinBody(
    @SerializedName("accept_rules") val acceptRules: Boolean? = null,
    val message: String? = null,
    val source: String? = null,
    @SerializedName("rules_hash") val rulesHash: String? = null,
)
