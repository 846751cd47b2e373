/*
 * Forwards every collected gift alert unchanged to the GiftAnimationGate via submit, adding no
 * filtering or state of its own.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.gifts.GiftAnimationGate
import kotlinx.coroutines.flow.FlowCollector

internal class GiftAlertCollector(
    private val giftAnimationGate: GiftAnimationGate,
) : FlowCollector<MediasoupSignaling.GiftAlertData> {
    override suspend fun emit(alert: MediasoupSignaling.GiftAlertData) {
        giftAnimationGate.submit(alert)
    }
}
