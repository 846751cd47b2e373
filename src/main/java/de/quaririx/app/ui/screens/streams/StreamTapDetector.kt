/*
 * Listens for tap gestures in this region and does nothing when one arrives.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectStreamTap() {
    detectTapGestures { _ -> }
}
