package de.quaririx.app.ui.kamera

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Der Auslöser unterscheidet Tippen und Halten: wird der Finger innerhalb
 *  von 280 ms gehoben, gilt es als Tippen; sonst startet das Halten und endet
 *  beim Loslassen. Mit nurFoto gibt es keine Zeitgrenze, also nur Tippen. */
internal suspend fun AwaitPointerEventScope.ausloeserGeste(
    nurFoto: Boolean, tippen: State<() -> Unit>,
    start: State<() -> Unit>, ende: State<() -> Unit>) {
    // Waits for the first press; everything below runs once per gesture.
    awaitFirstDown()
    // Long.MAX_VALUE means the timeout never fires, so only a tap remains.
    val schwelle = if (nurFoto) Long.MAX_VALUE else 280L
    val gehoben = withTimeoutOrNull(schwelle) { waitForUpOrCancellation() != null }
    if (gehoben == true) {
        tippen.value(); return            // rechtzeitig losgelassen → Tippen
    }
    if (gehoben == false) return          // abgebrochen → weder Tippen noch Halten
    // Runs after lift or cancel alike, so every start is followed by ende.
    start.value(); waitForUpOrCancellation(); ende.value() // gehalten → Start bis Loslassen
}
