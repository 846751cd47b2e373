package de.quaririx.app.ui.components.topschenker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Globaler, stream-übergreifender Sichtbarkeits-Marker: die Menge der
 * Räume (normalisiert, klein geschrieben), die gerade als sichtbar
 * markiert sind.
 */
object StreamSpielSichtbar {

    private val _raeume = MutableStateFlow<Set<String>>(emptySet())
    val raeume: StateFlow<Set<String>> = _raeume

    /** Markiere einen Raum als (nicht mehr) sichtbar. */
    fun setzen(raum: String?, sichtbar: Boolean) {
        // Prefix, spaces and case are removed, so "live:Abc " and "abc" mark one room. Null or
        // blank input changes nothing.
        val key = raum?.removePrefix("live:")?.trim()?.lowercase() ?: return
        if (key.isEmpty()) return
        _raeume.value = if (sichtbar) _raeume.value + key else _raeume.value - key
    }
}
