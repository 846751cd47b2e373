package de.quaririx.app.ui.components.herzleiste

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Antippen der Ebene schließt das offene Panel wieder. */
internal suspend fun PointerInputScope.detectPanelTaps(zustand: HerzleisteZustand) {
    // Any tap anywhere on this layer closes the panel.
    detectTapGestures(onTap = { zustand.panelOffen = false })
}
