package de.quaririx.app.data.editor

/**
 * Momentaufnahme des Entfernen-Jobs.
 *
 * @property status Roh-Status des Jobs.
 * @property position Warteposition. `null` = unbekannt.
 * @property url Clip-URL bei Erfolg.
 * @property fehler Fehlermeldung bei Abbruch.
 * @property erkannt `true`, wenn Stimme erkannt wurde.
 */
data class EntfernenStand(
    val status: String,
    val position: Int?,
    val url: String?,
    val fehler: String?,
    val erkannt: Boolean = false,
)
