/*
 * Request body for creating a clan, with snake_case avatar_color defaulting to #00a3ff.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CreateCommunityClanRequest(
    val name: String,
    val description: String = "",
    @SerializedName("avatar_color") val avatarColor: String = "#00a3ff"
)
