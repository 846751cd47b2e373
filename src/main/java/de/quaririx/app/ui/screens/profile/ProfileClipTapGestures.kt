/*
 * Maps touches on the clip to playback state. A tap flips pausiert, a long press turns schnell on
 * with haptic feedback, and lifting the finger turns schnell off again.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope

/** Tipp-Gesten auf dem Clip. */
internal suspend fun PointerInputScope.profileClipTapGestures(haptik:HapticFeedback, schnell:MutableState<Boolean>, pausiert:MutableState<Boolean>) {
    // onPress suspends until release or cancel, so schnell stays true only while the finger is
    // down after a long press. The empty onDoubleTap makes a double tap leave pausiert as it is,
    // and it delays onTap.
    detectTapGestures(
        onDoubleTap   = {},
        onLongPress   = { schnell.value      = true; haptik.performHapticFeedback(HapticFeedbackType.LongPress) },
        onTap         = { pausiert.value     = !pausiert.value },
        onPress       = { tryAwaitRelease(); schnell.value = false },
    )
}
