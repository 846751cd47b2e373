/*
 * Describes one promotional card read from JSON; Gson maps the snake_case media and call-to-action
 * keys onto the camelCase fields.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Type defaults to platform_promo and priority to 0 when no other value is given.
 */
data class SocialPromoCard(
    val id: String = "",
    @SerializedName("promo_key")
    val promoKey: String? = null,
    val type: String = "platform_promo",
    val title: String = "",
    val subtitle: String? = null,
    val description: String? = null,
    @SerializedName("media_type")
    val mediaType: String? = null,
    @SerializedName("media_url")
    val mediaUrl: String? = null,
    @SerializedName("cta_label")
    val ctaLabel: String? = null,
    @SerializedName("cta_url")
    val ctaUrl: String? = null,
    val placement: String? = null,
    val priority: Int = 0
)
