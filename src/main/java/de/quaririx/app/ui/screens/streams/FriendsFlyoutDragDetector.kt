/*
 * Opens the friends flyout when a horizontal drag moves left, and never closes it.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectFriendsFlyoutDrag(showFriendsFlyout: MutableState<Boolean>) {
    detectHorizontalDragGestures { change, dx ->
        if (dx < -20f && !showFriendsFlyout.value) showFriendsFlyout.value = true
    }
}
