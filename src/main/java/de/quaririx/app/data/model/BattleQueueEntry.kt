package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Ein Eintrag in der Start-Warteliste.
 */
data class BattleQueueEntry(
    @SerializedName("roomId") val roomId: String = "",
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName(
        value = "avatar_url",
        alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url"]
    ) val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"])
    val avatarColor: String? = null,
    val viewers: Int = 0
)
