package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Clears the shown FX status after a short delay, unless another status replaced it meanwhile. */
internal suspend fun clearFxStatusAfterDelay(fxGesendet: String, lastFxStatus: MutableState<String?>) {
    delay(2300)
    // The equality check keeps an older timer from clearing a newer status.
    if (lastFxStatus.value == fxGesendet) lastFxStatus.value = null
}
