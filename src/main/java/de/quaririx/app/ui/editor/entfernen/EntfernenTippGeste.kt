package de.quaririx.app.ui.editor.entfernen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tipp-Geste als `PointerInputScope`-Erweiterung: fängt einzelne Tipps ab, ohne etwas damit zu tun.
 */
internal suspend fun PointerInputScope.entfernenTippen() {
    // detectTapGestures keeps waiting for taps until the pointer input is cancelled.
    detectTapGestures(onTap = { })
}
