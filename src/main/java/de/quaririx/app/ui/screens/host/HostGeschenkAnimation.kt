package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamTtsService
import de.quaririx.app.ui.gifts.GiftAnimationGate
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.platformStickerEventForGift

/**
 * Geschenke im Raum des Hosts (Job 22): [HostStreamGiftCollector] zählt sie für die Zusammenfassung
 * ([streamGiftCount]), spricht sie ([StreamTtsService], beim Verlassen [TtsServiceDisposer]) und
 * reicht sie an das [GiftAnimationGate]; dessen großes Geschenk wird [activeGiftOverlay] und als
 * Sticker ([platformStickerEventForGift]) von der StreamFxEbene gezeigt. Ist der Sticker fertig,
 * gibt das Gate den Platz für das nächste frei.
 */
@Composable
internal fun HostGeschenkAnimation(
    session: StreamSession,
    streamGiftCount: MutableIntState,
    activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    activePlatformSticker: MutableState<PlatformStickerEvent?>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val tts = remember(session) { StreamTtsService(context) }
    DisposableEffect(tts) { onDispose { TtsServiceDisposer(tts).dispose() } }
    val gate = remember(session) {
        GiftAnimationGate(
            scope,
            onMajorGift = { ev ->
                activeGiftOverlay.value = ev
                activePlatformSticker.value = platformStickerEventForGift(ev.id, ev.gift)
            },
            onComboGift = {},
        )
    }
    LaunchedEffect(session) { session.signaling.giftReceived.collect(HostStreamGiftCollector(tts, gate, streamGiftCount, session)) }
    LaunchedEffect(activePlatformSticker.value) {
        if (activePlatformSticker.value != null) return@LaunchedEffect
        val fertig = activeGiftOverlay.value ?: return@LaunchedEffect
        activeGiftOverlay.value = null
        gate.onMajorDone(fertig.id)
    }
}
