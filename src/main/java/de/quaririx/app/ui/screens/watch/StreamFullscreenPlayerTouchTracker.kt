/*
 * Writes the time of every pointer event into slot 0, listening in the Initial pass so it sees
 * events before child handlers.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class StreamFullscreenPlayerTouchTracker(
    private val feedLetzteBeruehrung: LongArray,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        while (true) {
            awaitPointerEvent(PointerEventPass.Initial)
            feedLetzteBeruehrung[0] = System.currentTimeMillis()
        }
    }
}
