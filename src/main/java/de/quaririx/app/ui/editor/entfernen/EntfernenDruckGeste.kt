package de.quaririx.app.ui.editor.entfernen

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Gedrückt-halten-Geste für den Vorher/Nachher-Vergleich — eigene `PressGestureScope`-Erweiterung.
 * Hält [vergleich] gesetzt, solange der Finger unten ist, und räumt in jedem Fall auf.
 */
internal suspend fun PressGestureScope.entfernenDruck(
    vergleich: MutableState<Boolean>,
    offset: Offset,
) {
    // Set before waiting, so the "before" image shows as soon as the finger goes down.
    vergleich.value = true
    try {
        tryAwaitRelease()
    } finally {
        // Also runs when the gesture is cancelled.
        vergleich.value = false
    }
}
