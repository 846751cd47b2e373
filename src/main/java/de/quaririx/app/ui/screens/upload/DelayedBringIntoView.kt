package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/**
 * Wartet kurz und holt das Element dann in den sichtbaren Bereich.
 */
internal suspend fun BringIntoViewRequester.delayedBringIntoView() {
    // Waits 260 ms first. If the calling coroutine is cancelled during the delay, bringIntoView
    // never runs.
    delay(260)
    bringIntoView()
}
