/*
 * Describes one moderation log entry from JSON. The action defaults to empty, while names, target
 * id, detail, reason and timestamp stay null when omitted.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityModLogEntry(
    val id: Long = 0,
    @SerializedName("actor_name") val actorName: String? = null,
    @SerializedName("target_name") val targetName: String? = null,
    @SerializedName("target_user_id") val targetUserId: Int? = null,
    val action: String = "",
    val detail: String? = null,
    val reason: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
