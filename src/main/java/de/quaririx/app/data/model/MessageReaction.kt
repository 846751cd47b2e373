/*
 * Models one emoji reaction summary, and Gson fills reactedByMe from either "mine" or
 * "reacted_by_me".
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MessageReaction(
    val emoji: String = "",
    val count: Int = 0,
    @SerializedName(value = "mine", alternate = ["reacted_by_me"])
    val reactedByMe: Boolean = false,
    val users: List<String> = emptyList()
)
