package de.quaririx.app.ui.components.herzleiste

/**
 * Daten einer Feier an der Leiste: erreichtes und naechstes Ziel als Text.
 */
data class HerzleisteFeier(
    val id: Long,
    val erreicht: String,
    val naechstes: String,
)
