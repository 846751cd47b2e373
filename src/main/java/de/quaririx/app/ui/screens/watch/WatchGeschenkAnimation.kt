package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import de.quaririx.app.ui.gifts.GiftAnimationGate
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.platformStickerEventForGift

/**
 * Geschenk-Animationen im Watch-Screen (Job 22): die Geschenke des Raums gehen über
 * [GiftAlertCollector] an das [GiftAnimationGate] (mit [reducedGiftEffects] aus „Optionen“); dessen
 * großes Geschenk wird [activeGiftOverlay] und als Sticker ([platformStickerEventForGift]) von der
 * StreamFxEbene gezeigt. Ist der Sticker fertig, gibt das Gate den Platz für das nächste frei.
 */
@Composable
internal fun WatchGeschenkAnimation(
    viewModel: WatchViewModel,
    roomId: String,
    reducedGiftEffects: MutableState<Boolean>,
    activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    activePlatformSticker: MutableState<PlatformStickerEvent?>,
) {
    val scope = rememberCoroutineScope()
    val gate = remember(roomId) {
        GiftAnimationGate(
            scope,
            onMajorGift = { ev ->
                activeGiftOverlay.value = ev
                activePlatformSticker.value = platformStickerEventForGift(ev.id, ev.gift)
            },
            onComboGift = {},
        )
    }
    LaunchedEffect(gate, reducedGiftEffects.value) { gate.reducedEffects = reducedGiftEffects.value }
    LaunchedEffect(roomId) { viewModel.giftReceived.collect(GiftAlertCollector(gate)) }
    LaunchedEffect(activePlatformSticker.value) {
        if (activePlatformSticker.value != null) return@LaunchedEffect
        val fertig = activeGiftOverlay.value ?: return@LaunchedEffect
        activeGiftOverlay.value = null
        gate.onMajorDone(fertig.id)
    }
}
