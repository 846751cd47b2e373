/*
 * Gson maps JSON entries into this, renaming the snake_case keys; absent fields keep their
 * defaults.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

data class LiveGalerieTopSchenker(
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    val anzahl: Int = 0,
) {
    /**
     * A null or blank displayName falls back to username.
     */
    val name: String get() = displayName?.takeIf { it.isNotBlank() } ?: username
}
