package de.quaririx.app.ui.kamera

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Erkennt Tipps und tut nichts damit; die Berührungen werden dabei
 * von diesem Erkenner verbraucht.
 */
internal suspend fun PointerInputScope.tippenErkennen() {
    // Without onDoubleTap, a tap completes on release with no double-tap wait.
    detectTapGestures(onTap = { /* absichtlich leer */ })
}
