/*
 * Response metadata: Gson maps the snake_case keys app_version and is_logged_in onto camelCase
 * properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class BootstrapMeta(
    val timestamp: Long = 0,
    @SerializedName("app_version") val appVersion: Int = 0,
    @SerializedName("is_logged_in") val isLoggedIn: Boolean = false
)
