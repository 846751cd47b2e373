package de.quaririx.app.club

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Laedt die Raumdaten endlos alle 15 Sekunden neu und uebernimmt
 * nur nicht-leere Ergebnisse.
 */
suspend fun clubHalleKernLaden(
    vm: ClubViewModel,
    raum: String,
    daten: MutableState<MengeDaten>,
) {
    // This never returns normally. It ends only when the calling coroutine is cancelled or laden
    // throws.
    while (true) {
        // A null result keeps the previous data.
        vm.laden(raum)?.let { daten.value = it }
        delay(15000L)
    }
}
