/*
 * Holds the one item the global viewer should show. Setting a new target replaces the previous
 * one, and null means the viewer is closed.
 */
package de.quaririx.app.ui.share

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Prozessweiter Öffnungs-Bus für den globalen Beitragsbetrachter: [zeigen] setzt
 * das anzuzeigende Ziel, [schliessen] setzt es zurück.
 */
object TeilenBus {
    private val _ziel = MutableStateFlow<TeilenZiel?>(null)
    val ziel: StateFlow<TeilenZiel?> = _ziel.asStateFlow()

    /** Öffnet einen Beitrag im globalen Betrachter. */
    fun zeigen(ziel: TeilenZiel) { _ziel.value = ziel }

    /** Schließt den Betrachter. */
    fun schliessen() { _ziel.value = null }
}
