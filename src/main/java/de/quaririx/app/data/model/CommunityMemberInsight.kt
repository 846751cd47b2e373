/*
 * Describes one community member, with post and comment counts. SerializedName maps the snake_case
 * JSON keys to these properties, and a key absent from the JSON keeps its default, such as role
 * "member" or segment "aktiv".
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityMemberInsight(
    val id: Int = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String = "#00a3ff",
    val role: String = "member",
    @SerializedName("joined_at") val joinedAt: String? = null,
    @SerializedName("last_active_in_community") val lastActiveInCommunity: String? = null,
    @SerializedName("last_seen_platform") val lastSeenPlatform: String? = null,
    val posts: Int = 0,
    val comments: Int = 0,
    val segment: String = "aktiv"
)
