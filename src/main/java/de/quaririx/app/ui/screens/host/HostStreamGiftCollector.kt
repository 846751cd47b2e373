/*
 * Handles each gift alert by raising the gift counter, announcing the sender by speech and handing
 * the alert to the animation gate.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.StreamTtsService
import de.quaririx.app.ui.gifts.GiftAnimationGate
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamGiftCollector(
    private val ttsService: StreamTtsService,
    private val giftAnimationGate: GiftAnimationGate,
    private val giftCountState: MutableIntState,
    private val streamSession: StreamSession,
) : FlowCollector<MediasoupSignaling.GiftAlertData> {
    override suspend fun emit(value: MediasoupSignaling.GiftAlertData) {
        giftCountState.intValue = giftCountState.intValue + 1
        // A blank sender falls back to the signaling's last gifter. If that is null too, the alert
        // ends here: it is counted but neither spoken nor animated.
        val sender = value.fromUsername.ifBlank {
            streamSession.signaling.lastGifter.value ?: return
        }
        val giftName = "ein Geschenk"
        ttsService.speakGift(sender, giftName, giftId = value.dedupKey)
        giftAnimationGate.submit(value)
    }
}
