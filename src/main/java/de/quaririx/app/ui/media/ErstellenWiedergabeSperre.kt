package de.quaririx.app.ui.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Globaler Zähl-Schalter für die Wiedergabesperre des Erstellen-Bereichs.
 * Die Sperre gilt, solange der Zähler größer als 0 ist.
 */
/**
 * The one shared instance; the lock state lives in static fields, so every caller sees the
 * same counter.
 */
object ErstellenWiedergabeSperre {
    private val zaehler = MutableStateFlow(0)

    /**
     * Aktueller Zählerstand; ein Wert größer 0 bedeutet gesperrt. Ein
     * Zähler statt eines simplen Booleans, damit überlappende
     * "an"/"aus"-Aufrufe sich ausgleichen — die Sperre gilt erst dann
     * als beendet, wenn kein "an" mehr aussteht.
     */
    /**
     * Observers are unlocked only when the value is exactly 0.
     */
    val gesperrt: StateFlow<Int> = zaehler

    /** Erhöht die Sperre um eins. */
    fun an() {
        // Every an() needs a matching aus(). For example, an, an, aus leaves the counter at 1, so
        // the lock still holds.
        zaehler.value = zaehler.value + 1
    }

    /** Senkt die Sperre um eins, nie unter 0. */
    fun aus() {
        // An extra aus() at 0 stays at 0. Without the clamp the counter would go to -1, and a
        // later an() would bring it only to 0 and not lock.
        val neu = zaehler.value - 1
        zaehler.value = if (neu < 0) 0 else neu
    }
}
