/*
 * Sets the shared paused flag for the length of a press, clearing it on release or cancellation.
 */
package de.quaririx.app.ui.screens.stories

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal suspend fun PressGestureScope.awaitPressAndPause(offset: Offset, paused: MutableState<Boolean>) {
    paused.value = true
    tryAwaitRelease()
    paused.value = false
}
