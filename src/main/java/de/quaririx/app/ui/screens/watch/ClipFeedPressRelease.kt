/*
 * Suspends a press gesture until the press ends, then turns off the schnell state through
 * clipFeedPageSchnell.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

suspend fun PressGestureScope.awaitClipFeedPressRelease(schnell: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") oxChat: Offset) {
    // The Boolean result of tryAwaitRelease is discarded, so both outcomes reach the reset below.
    tryAwaitRelease()
    // Leave fast mode once the press is released or cancelled
    clipFeedPageSchnell(schnell, false)
}

/** Schaltet das Schnellspulen einer Clip-Feed-Seite an oder aus. */
internal fun clipFeedPageSchnell(schnell: MutableState<Boolean>, an: Boolean) {
    schnell.value = an
}
