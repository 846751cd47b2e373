/*
 * Holds one hint mapped from JSON by Gson, where the snake_case key cta_url fills ctaUrl.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialHint(
    val id: String = "",
    val type: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val message: String? = null,
    @SerializedName("cta_url")
    val ctaUrl: String? = null
)
