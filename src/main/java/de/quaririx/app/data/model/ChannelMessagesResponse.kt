/*
 * Wraps a Gson-parsed page of messages for one channel.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * count is read from the JSON as sent and is never compared with messages.size.
 */
data class ChannelMessagesResponse(
    val messages: List<ChannelMessage> = emptyList(),
    @SerializedName("channel_id") val channelId: Int = 0,
    val count: Int = 0
)
