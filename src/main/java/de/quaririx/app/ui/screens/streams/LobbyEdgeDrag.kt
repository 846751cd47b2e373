/*
 * Opens the lobby flyout on a rightward horizontal drag.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectLobbyEdgeDrag(showLobbyFlyout: MutableState<Boolean>) {
    detectHorizontalDragGestures { _, dragAmount ->
        if (dragAmount > 20f && !showLobbyFlyout.value) {
            showLobbyFlyout.value = true
        }
    }
}
