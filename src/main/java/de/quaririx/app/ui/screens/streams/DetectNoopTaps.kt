package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Suspends until cancelled. No state is passed in, so taps here change nothing.
 */
internal suspend fun PointerInputScope.detectNoopTaps() {
    detectTapGestures(
        onTap = { /* taps are consumed without any action */ },
    )
}
