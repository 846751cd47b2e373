/*
 * Dismisses the lobby flyout by setting the shared flag to false whenever a tap lands in this
 * pointer-input region.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectLobbyFlyoutTaps(
    showLobbyFlyout: MutableState<Boolean>,
) {
    detectTapGestures(
        onTap = { showLobbyFlyout.value = false },
    )
}
