/*
 * Maps taps on a stream page to two actions. A double tap raises likeAnim and resets it 200
 * milliseconds later, and a single tap calls onJoin.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Doppeltipp zeigt kurz die Like-Animation, einfacher Tipp ruft onJoin auf. */
internal suspend fun PointerInputScope.detectLikeTaps(
    scope: CoroutineScope,
    likeAnim: MutableState<Boolean>,
    onJoin: () -> Unit,
) {
    // Because onDoubleTap is supplied, onTap fires only after the double-tap timeout passes. This
    // call keeps suspending until the pointer input coroutine is cancelled.
    detectTapGestures(
        onDoubleTap = { _ ->
            likeAnim.value = true
            scope.launch { delay(200); likeAnim.value = false }
        },
        onTap = { _ -> onJoin() },
    )
}
