/*
 * Clan summary parsed by Gson, with snake_case JSON keys mapped onto camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityClanSummary(
    val id: Long = 0,
    val name: String = "",
    val description: String = "",
    @SerializedName("avatar_color") val avatarColor: String? = null,
    @SerializedName("member_count") val memberCount: Int = 0,
    @SerializedName("viewer_member") val viewerMember: Boolean = false,
)
