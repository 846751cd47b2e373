/*
 * Holds one story achievement with its unlock flag; Gson reads its creation time from the
 * created_at key.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileStoryAchievement(
    val id: String = "",
    val title: String = "",
    val detail: String = "",
    val unlocked: Boolean = false,
    @SerializedName("created_at")
    val createdAt: String? = null
)
