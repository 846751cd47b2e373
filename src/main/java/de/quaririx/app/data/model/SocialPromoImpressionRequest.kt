/*
 * Request body reporting a promo action, which defaults to shown.
 */
package de.quaririx.app.data.model

data class SocialPromoImpressionRequest(
    val action: String = "shown",
    val placement: String? = null,
    val context: Map<String, String> = emptyMap()
)
