/*
 * Consumes tap gestures in a pointer input scope through an empty handler, so taps trigger
 * nothing.
 */
package de.quaririx.app.ui.editor.entfernen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.tippenErkennen() {
    // Tipps abfangen, ohne etwas auszulösen.
    detectTapGestures(onTap = {})
}
