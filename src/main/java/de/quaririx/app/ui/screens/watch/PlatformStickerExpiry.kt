package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.StreamFxLogik

// Hält den aktiven Sticker für seine Lebensdauer; StreamFxLogik erfährt dabei,
// ob gerade ein Geschenk-Overlay aktiv ist.
internal suspend fun platformStickerExpiry(
    activePlatformStickerState: MutableState<PlatformStickerEvent?>,
    activeGiftOverlayState: MutableState<GiftOverlayEvent?>,
) {
    // With no active sticker there is nothing to expire.
    val sticker = activePlatformStickerState.value
        ?: return
    // This suspends for the sticker's lifetime. The lambda reads the overlay state each time it is
    // called, not once up front.
    StreamFxLogik.lebensdauer(
        sticker.durationMs,
        { activeGiftOverlayState.value != null },
    )
    // Nur freigeben, wenn noch derselbe Sticker aktiv ist.
    if (activePlatformStickerState.value?.id == sticker.id) {
        // A sticker that replaced this one during the wait stays.
        activePlatformStickerState.value = null
    }
}
