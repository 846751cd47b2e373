/*
 * Value holder pairing a username with side flag, rank, points, start, width and colour.
 */
package de.quaririx.app.ui.screens.host

internal data class DuellAbschnitt(
    val username: String,
    val seiteA: Boolean,
    val rang: Int,
    val punkte: Int,
    val start: Float,
    val breite: Float,
    val farbe: Long,
)
