/*
 * Turns stream effects from signaling into the active platform sticker, dropping effects whose
 * slug is missing or has no preset, and skipping the host's own effect when that sticker is
 * already shown.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.platformStickerEventForPreset
import de.quaririx.app.ui.gifts.platformStickerPresetBySlug
import kotlinx.coroutines.flow.FlowCollector

internal class StreamEffectCollector(
    private val viewModel: HostStreamViewModel,
    private val activePlatformSticker: MutableState<PlatformStickerEvent?>,
) : FlowCollector<MediasoupSignaling.StreamEffectData> {
    override suspend fun emit(value: MediasoupSignaling.StreamEffectData) {
        // Effects carrying no sticker slug end collection of this value here.
        val stickerSlug = value.platformStickerSlug ?: return
        val preset = platformStickerPresetBySlug(stickerSlug) ?: return
        // Eigenen, bereits angezeigten Sticker nicht erneut setzen
        if (value.fromUsername == viewModel.myUsername &&
            activePlatformSticker.value?.slug == preset.slug
        ) return
        // The event id's hashCode becomes the sequence number, so one id always gives the same
        // seq, though distinct ids can collide; the host's own username is the recipient.
        activePlatformSticker.value = platformStickerEventForPreset(
            seq = value.eventId.hashCode().toLong(),
            preset = preset,
            fromUsername = value.fromUsername,
            toUsername = viewModel.myUsername,
        )
    }
}
