package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Press handler for the push-to-talk button: marks it pressed until the pointer is released. */
internal fun audioControlPanelPressGesture(
    onPTTPress: () -> Unit,
    onPTTRelease: () -> Unit,
    isPTTPressed: MutableState<Boolean>,
): suspend PressGestureScope.(Offset) -> Unit = {
    isPTTPressed.value = true
    onPTTPress()
    tryAwaitRelease()
    isPTTPressed.value = false
    onPTTRelease()
}
