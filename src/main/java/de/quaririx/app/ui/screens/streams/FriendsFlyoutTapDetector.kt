/*
 * Closes the friends flyout on a tap anywhere inside this pointer input region, wherever the tap
 * lands, and never opens it.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTapToCloseFlyout(showFriendsFlyout: MutableState<Boolean>) {
    detectTapGestures { _ -> showFriendsFlyout.value = false }
}
