/*
 * Holds one announcement parsed from JSON by Gson, with the snake_case keys mapped onto camelCase
 * properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values; only authorName
 * and shareUrl can be null.
 */
data class FrakAnnouncement(
    val id: Int = 0,
    val type: String = "announcement",
    val title: String = "",
    val content: String = "",
    @SerializedName("author_name") val authorName: String? = null,
    @SerializedName("created_at")  val createdAt: String = "",
    @SerializedName("target_audience") val targetAudience: String = "civ_members",
    @SerializedName("share_url") val shareUrl: String? = null
)
