/*
 * Holds a single price value for a ticket show, defaulting to 0.
 */
package de.quaririx.app.data.model

data class TicketShowWerte(
    val preis: Int = 0
)
