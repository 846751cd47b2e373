/*
 * Holds one user record that Gson reads from JSON. The snake_case keys display_name, avatar_url
 * and avatar_color map onto camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UniverseChronicleUser(
    val id: Long = 0,
    val username: String = "",
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("avatar_url")
    val avatarUrl: String? = null,
    @SerializedName("avatar_color")
    val avatarColor: String? = null,
    val civilization: String? = null
)
