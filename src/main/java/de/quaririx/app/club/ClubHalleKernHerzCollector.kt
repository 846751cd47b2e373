package de.quaririx.app.club

import kotlinx.coroutines.flow.FlowCollector

/**
 * Zaehlt die Herzen des Eingangs hoch, wenn das gemeldete Ziel leer ist
 * oder dem Raum entspricht (ohne Gross-/Kleinschreibung).
 */
internal class ClubHalleKernHerzCollector(
    private val raum: String,
    private val eingang: ClubEingang,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A blank value, empty or whitespace only, counts for every room. Otherwise case is
        // ignored, so "Raum" matches "raum".
        if (value.isBlank() || value.equals(raum, ignoreCase = true)) {
            eingang.herzen.incrementAndGet()
        }
    }
}
