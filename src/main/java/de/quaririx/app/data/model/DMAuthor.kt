/*
 * Holds a message author's username, which is empty by default, and an optional avatar colour;
 * both are also accepted under sender_-prefixed keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class DMAuthor(
    @SerializedName(value = "username", alternate = ["sender_username"])
    val username: String = "",
    @SerializedName(value = "avatar_color", alternate = ["sender_avatar_color"])
    val avatarColor: String? = null,
)
