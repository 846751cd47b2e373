/*
 * Holds a room's entry data and derives the ticket-show flag from two of its fields.
 */
package de.quaririx.app.ui.screens.eintritt

data class EintrittSperre(
    val room: String,
    val host: String,
    val preis: Int?,
    val show: Boolean,
    val showId: Long?,
    val ue21: Boolean,
    val ue21Gesperrt: Boolean,
    val loginRequired: Boolean,
    val message: String,
    val showArt: String? = null,
) {
    /**
     * True only when show is set and showArt equals SHOW_ART_TICKET_ZUSCHAUER.
     */
    val ticketShow: Boolean get() = show && showArt == SHOW_ART_TICKET_ZUSCHAUER
}
