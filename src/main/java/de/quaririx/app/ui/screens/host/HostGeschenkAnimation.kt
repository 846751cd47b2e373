package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamTtsService
import de.quaririx.app.ui.gifts.GiftComboEvent
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.rememberGiftAnimationGate

/**
 * Geschenke im Raum des Hosts: [HostStreamGiftCollector] zählt sie für die Zusammenfassung
 * ([streamGiftCount]), spricht sie (mit dem [StreamTtsService] der Chat-Stimme, [rememberHostChatStimme]) und
 * reicht sie an das Gate ([rememberGiftAnimationGate]): sein großes Geschenk wird [activeGiftOverlay]
 * und als Sticker von der StreamFxEbene gezeigt. Die gesammelten kleinen Geschenke sind die Combo,
 * die der Screen mit [DuellComboKapsel] zeigt, solange sie währt (durationMs).
 */
@Composable
internal fun HostGeschenkAnimation(
    session: StreamSession,
    tts: StreamTtsService,
    streamGiftCount: MutableIntState,
    activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    activePlatformSticker: MutableState<PlatformStickerEvent?>,
): State<GiftComboEvent?> {
    val combo = remember(session) { mutableStateOf<GiftComboEvent?>(null) }
    val gate = rememberGiftAnimationGate(session, activeGiftOverlay, activePlatformSticker) { combo.value = it }
    LaunchedEffect(session) { session.signaling.giftReceived.collect(HostStreamGiftCollector(tts, gate, streamGiftCount, session)) }
    LaunchedEffect(combo.value) {
        val laeuft = combo.value ?: return@LaunchedEffect
        kotlinx.coroutines.delay(laeuft.durationMs.toLong())
        if (combo.value === laeuft) combo.value = null
    }
    return combo
}
