package de.quaririx.app.ui.components.topschenker

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event-Bus: meldet Räume, deren Top-Schenker neu abgeglichen werden
 * sollen. Melder senden nur ein `tryEmit`, ohne eigene Anfrage.
 */
object TopSchenkerZentrale {

    /**
     * With 32 buffer slots, tryEmit does not suspend. If the buffer is full, the event is dropped.
     */
    private val _anstoesse = MutableSharedFlow<String>(extraBufferCapacity = 32)
    val anstoesse: SharedFlow<String> = _anstoesse.asSharedFlow()

    /** Raum-String darf `live:` tragen – wird normalisiert. */
    fun anstoss(raum: String?) {
        // Case is kept here, unlike in StreamSpielSichtbar.
        val key = raum?.removePrefix("live:")?.trim().orEmpty()
        if (key.isNotEmpty()) _anstoesse.tryEmit(key)
    }
}
