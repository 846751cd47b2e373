/*
 * Gson model of a community channel; type defaults to "text", and parentId is the only nullable
 * field.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The community_id, unread_count and parent_id JSON keys map onto camelCase properties, and
 * position defaults to zero.
 */
data class Channel(
    val id: Int                     = 0,
    val name: String                = "",
    val type: String                = "text",
    @SerializedName("community_id")
    val communityId: Int            = 0,
    @SerializedName("unread_count")
    val unreadCount: Int            = 0,
    @SerializedName("parent_id")
    val parentId: Int?              = null,
    val position: Int               = 0
)
