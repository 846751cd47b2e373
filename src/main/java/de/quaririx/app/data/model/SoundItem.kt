/*
 * Gson-mapped sound entry; communityId, uploadedBy and createdAt accept both camelCase and
 * snake_case JSON keys, so either spelling deserializes.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys fall back: emoji becomes "sound", insertMode
 * "intro", trimStartMs 0, and trimEndMs stays null.
 */
data class SoundItem(
    val id: Int = 0,
    @SerializedName(value = "communityId", alternate = ["community_id"])
    val communityId: Int = 0,
    val name: String = "",
    val emoji: String = "sound",
    val filename: String? = null,
    val url: String? = null,
    @SerializedName(value = "uploadedBy", alternate = ["uploaded_by"])
    val uploadedBy: Int = 0,
    @SerializedName(value = "createdAt", alternate = ["created_at"])
    val createdAt: String? = null,
    @SerializedName("isFavorite")
    val isFavorite: Boolean = false,
    val edit: SoundEditInfo? = null,
    @SerializedName("trimStartMs")
    val trimStartMs: Int = 0,
    @SerializedName("trimEndMs")
    val trimEndMs: Int? = null,
    @SerializedName("insertMode")
    val insertMode: String = "intro",
)
