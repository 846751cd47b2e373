package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Schließt das Galaxy-Panel, sobald ein einzelner Drag-Schritt mehr als 20 px nach rechts geht.
 */
internal suspend fun PointerInputScope.detectGalaxyPanelDismissDrag(onDismiss: () -> Unit) {
    // Checks each event's delta, not the total, so one fast swipe can call onDismiss repeatedly.
    detectDragGestures(
        onDrag = { _, dragAmount ->
            if (dragAmount.x > 20f) onDismiss()
        },
    )
}
