package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Möglicher Battle-Gegner. */
data class BattleCandidate(
    val id: Int = 0,
    val username: String = "",
    @SerializedName(value = "displayName", alternate = ["display_name"])
    val displayName: String? = null,
    @SerializedName(value = "avatarUrl", alternate = ["avatar_url"])
    val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"])
    val avatarColor: String? = null,
    val online: Boolean? = null,
    val live: Boolean = false,
    val viewers: Int = 0,
    @SerializedName(value = "lastSeen", alternate = ["last_seen"])
    val lastSeen: String? = null,
    @SerializedName(value = "is_verified", alternate = ["isVerified", "verified"])
    val isVerified: Boolean = false
)
