package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.rememberGiftAnimationGate

/**
 * Geschenk-Animationen im Watch-Screen: die Geschenke des Raums gehen über
 * [GiftAlertCollector] an das Gate ([rememberGiftAnimationGate], mit [reducedGiftEffects] aus „Optionen“);
 * sein großes Geschenk wird [activeGiftOverlay] und als Sticker von der StreamFxEbene gezeigt.
 */
@Composable
internal fun WatchGeschenkAnimation(
    viewModel: WatchViewModel,
    roomId: String,
    reducedGiftEffects: MutableState<Boolean>,
    activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    activePlatformSticker: MutableState<PlatformStickerEvent?>,
) {
    val gate = rememberGiftAnimationGate(roomId, activeGiftOverlay, activePlatformSticker)
    LaunchedEffect(gate, reducedGiftEffects.value) { gate.reducedEffects = reducedGiftEffects.value }
    LaunchedEffect(roomId) { viewModel.giftReceived.collect(GiftAlertCollector(gate)) }
}
