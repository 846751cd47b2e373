/*
 * Maps gestures on a vertical stream card to caller-owned state: a double tap likes it and places
 * the heart animation at the touch point, a long press opens options, and a tap starts watching.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.streamVerticalCardTapGestures(
    liked: MutableState<Boolean>,
    heartOffset: MutableState<Offset>,
    showHeartAnim: MutableState<Boolean>,
    showOptionsSheet: MutableState<Boolean>,
    onWatch: () -> Unit
) {
    // A double tap only sets liked to true, so it never unlikes.
    detectTapGestures(
        onDoubleTap = { offset ->
            liked.value = true
            heartOffset.value = offset
            showHeartAnim.value = true
        },
        onLongPress = { showOptionsSheet.value = true },
        onTap = { onWatch() }
    )
}
