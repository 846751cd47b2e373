/*
 * Request body for editing a community's texts, visibility, guest chat, join mode and post policy.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson omits null fields by default, so only the values given
 * are serialized.
 */
data class UpdateCommunityRequest(
    val name: String? = null,
    val slogan: String? = null,
    val motto: String? = null,
    val description: String? = null,
    val bio: String? = null,
    val rules: String? = null,
    @SerializedName("is_public") val isPublic: Boolean? = null,
    @SerializedName("guest_chat") val guestChat: Boolean? = null,
    @SerializedName("join_mode") val joinMode: String? = null,
    @SerializedName("post_policy") val postPolicy: String? = null
)
