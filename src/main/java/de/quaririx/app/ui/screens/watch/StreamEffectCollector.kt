/*
 * Routes incoming stream effects. An effect whose slug resolves to a sticker preset becomes a
 * platform sticker event and replaces any current effect. Every other effect is shown as the
 * active stream effect and cleared after its clamped duration. Each plain effect starts its own
 * timer without cancelling older ones.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.platformStickerEventForPreset
import de.quaririx.app.ui.gifts.platformStickerPresetBySlug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StreamEffectCollector(
    private val viewModel: WatchViewModel,
    private val roomUsername: String,
    private val coroutineScope: CoroutineScope,
    private val activePlatformSticker: MutableState<PlatformStickerEvent?>,
    private val activeStreamEffect: MutableState<MediasoupSignaling.StreamEffectData?>,
) : FlowCollector<MediasoupSignaling.StreamEffectData> {
    override suspend fun emit(value: MediasoupSignaling.StreamEffectData) {
        // A missing slug and a slug with no preset both give null, and both fall through to the
        // plain-effect path.
        val preset = value.platformStickerSlug?.let(::platformStickerPresetBySlug)
        if (preset != null) {
            // Own sticker with the same slug is already on screen
            if (
                value.fromUsername == viewModel.myUsername &&
                activePlatformSticker.value?.slug == preset.slug
            ) {
                return
            }

            // The current effect is dropped so the sticker does not appear over an older effect.
            activeStreamEffect.value = null
            // The sequence number is the event id's hash, so the same id always gives the same
            // value. The recipient is the room's user.
            activePlatformSticker.value = platformStickerEventForPreset(
                seq = value.eventId.hashCode().toLong(),
                preset = preset,
                fromUsername = value.fromUsername,
                toUsername = roomUsername,
            )
            return
        }

        activeStreamEffect.value = value
        // Earlier timers keep running, and the eventId check in runStreamEffect keeps them from
        // clearing a newer effect.
        coroutineScope.launch {
            runStreamEffect(value, activeStreamEffect)
        }
    }
}

private suspend fun runStreamEffect(
    effect: MediasoupSignaling.StreamEffectData,
    activeStreamEffect: MutableState<MediasoupSignaling.StreamEffectData?>,
) {
    // The effect stays for its own duration, clamped to 0.9–10 s.
    delay(effect.durationMs.coerceIn(900, 10_000).toLong())
    // For example, effect A is shown at 0 s for 5000 ms and effect B at 2 s. A's timer fires at 5
    // s, sees B's id and leaves B on screen.
    if (activeStreamEffect.value?.eventId == effect.eventId) {
        activeStreamEffect.value = null
    }
}
