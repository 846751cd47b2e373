/*
 * Clears the active platform sticker after its lifetime, waiting while a check on the gift overlay
 * state is available.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.StreamFxLogik

/**
 * Ablauf-Coroutine für den aktiven Plattform-Sticker.
 */
internal class StickerExpiryJob(
    private val activePlatformSticker: MutableState<PlatformStickerEvent?>,
    private val activeGiftOverlay: MutableState<GiftOverlayEvent?>,
) {
    suspend fun run() {
        // With no active sticker there is nothing to expire.
        val sticker = activePlatformSticker.value ?: return
        // The lifetime wait receives a callback that reports whether a gift overlay is currently
        // set.
        StreamFxLogik.lebensdauer(sticker.durationMs, obAktiv = {
            hasActiveGiftOverlay(activeGiftOverlay)
        })
        val current = activePlatformSticker.value
        // Clears only if the same sticker is still active, so one set during the wait survives.
        if (current?.id == sticker.id) {
            activePlatformSticker.value = null
        }
    }

    private fun hasActiveGiftOverlay(state: MutableState<GiftOverlayEvent?>): Boolean =
        state.value != null
}
