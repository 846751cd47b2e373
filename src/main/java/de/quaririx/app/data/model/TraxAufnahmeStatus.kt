/*
 * Status model: aktiv and premiumPlus default to false, and aufbewahrungTage to 14 when absent.
 */
package de.quaririx.app.data.model

data class TraxAufnahmeStatus(
    val aktiv: Boolean = false,
    val premiumPlus: Boolean = false,
    val aufbewahrungTage: Int = 14
)
