/*
 * Payload for posting a message to a channel, sent with snake_case JSON keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The type defaults to text, and Gson's default settings leave the null attachment and thread
 * fields out of the JSON.
 */
data class SendMessageRequest(
    @SerializedName("channel_id") val channelId: Int,
    val content: String,
    val type: String = "text",
    @SerializedName("attachment_url") val attachmentUrl: String? = null,
    @SerializedName("attachment_thumb") val attachmentThumb: String? = null,
    @SerializedName("thread_id") val threadId: Int? = null
)
