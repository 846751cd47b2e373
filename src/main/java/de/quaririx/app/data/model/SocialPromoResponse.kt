/*
 * Models a promo reply for a placement whose cards may arrive under either of two lists.
 */
package de.quaririx.app.data.model

data class SocialPromoResponse(
    val ok: Boolean = false,
    val placement: String = "",
    val promos: List<SocialPromoCard> = emptyList(),
    val cards: List<SocialPromoCard> = emptyList()
) {
    /**
     * Uses promos when it has any entries, otherwise cards, so an empty promos list never hides
     * cards.
     */
    val effectiveCards: List<SocialPromoCard>
        get() = if (promos.isNotEmpty()) promos else cards
}
