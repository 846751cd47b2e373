/*
 * Resets a nonzero value to zero on a double-tap or long-press inside a pointer input scope.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

/** Doppel- oder Langtippen setzt einen Wert ungleich Null auf Null zurueck. */
private class ZuruckTapGesture(
    private val aktuellWert: State<Int>,
    private val aktuellAufNull: State<() -> Unit>,
) {
    suspend fun PointerInputScope.invoke() {
        // Both states are read when a gesture fires, so the latest value and reset action apply
        // without restarting detection.
        detectTapGestures(
            onDoubleTap = { if (aktuellWert.value != 0) aktuellAufNull.value() },
            onLongPress = { if (aktuellWert.value != 0) aktuellAufNull.value() },
        )
    }
}
