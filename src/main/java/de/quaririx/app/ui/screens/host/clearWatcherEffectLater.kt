/*
 * Clears the watcher effect after 2.3 seconds, unless a newer effect has replaced it in the
 * meantime.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun clearWatcherEffectLater(fxGesendet: String, lastWatcherEffect: MutableState<String?>) {
    delay(2300L)
    if (lastWatcherEffect.value == fxGesendet) lastWatcherEffect.value = null
}
