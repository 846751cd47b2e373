package de.quaririx.app.ui.components.wellemachen

/**
 * Startzustand des Zählers.
 *
 * @property session Sitzungskennung.
 * @property count Zählerstand zum Abfragezeitpunkt.
 * @property schwelle Schwelle der Runde, falls bekannt.
 */
data class WelleMachenStart(
    val live: Boolean,
    val session: String?,
    val count: Long,
    val schwelle: Int?,
)
