/*
 * Holds one forum thread read from JSON by Gson, with the snake_case keys mapped onto camelCase
 * properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys absent
 * from the JSON keep these values; the timestamps stay unparsed strings.
 */
data class ForumThema(
    val id:                  Int     = 0,
    @SerializedName("channel_id")
    val channelId:           Int     = 0,
    val title:               String  = "",
    val status:              String  = "open",
    @SerializedName("created_by_username")
    val createdByUsername:   String? = null,
    @SerializedName("message_count")
    val messageCount:        Int     = 0,
    @SerializedName("last_activity_at")
    val lastActivityAt:      String? = null,
    @SerializedName("created_at")
    val createdAt:           String? = null
)
