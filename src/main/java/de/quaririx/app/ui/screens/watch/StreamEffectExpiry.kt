package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.delay

// Entfernt den Effekt nach seiner (begrenzten) Dauer, sofern er noch aktiv ist.
internal suspend fun streamEffectExpiry(
    effect: MediasoupSignaling.StreamEffectData,
    activeStreamEffectState: MutableState<MediasoupSignaling.StreamEffectData?>,
) {
    // The duration is clamped to 900–10,000 ms, e.g. 300 becomes 900 and 25,000 becomes 10,000.
    val duration = effect.durationMs.coerceIn(900, 10_000)
    delay(duration.toLong())
    // A newer effect that replaced this one during the delay is left in place.
    if (activeStreamEffectState.value?.eventId == effect.eventId) {
        activeStreamEffectState.value = null
    }
}
