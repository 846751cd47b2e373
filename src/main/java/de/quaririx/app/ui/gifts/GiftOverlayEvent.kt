/*
 * Wraps gift-alert data with an id and derives a per-slug millisecond safeguard.
 */
package de.quaririx.app.ui.gifts

import de.quaririx.app.streaming.MediasoupSignaling

data class GiftOverlayEvent(
    val id: Long,
    val gift: MediasoupSignaling.GiftAlertData,
) {
    /**
     * Example: "basilisk" yields 22 000 ms, while any unlisted slug yields 13 000 ms.
     */
    val safeguardMs: Long = when (gift.slug) {
        "universe" -> 19_000L
        "dragon" -> 19_000L
        "basilisk" -> 22_000L
        else -> 13_000L
    }
}
