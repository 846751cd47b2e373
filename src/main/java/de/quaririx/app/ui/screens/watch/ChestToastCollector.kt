/*
 * Shows each chest award's message in a shared state for five seconds, then clears it.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Because emit suspends through the delay, the collector takes the next award only after this
 * message has been cleared.
 */
internal class ChestToastCollector(val chestToastMsg: MutableState<String?>) : FlowCollector<MediasoupSignaling.ChestAwardedData> {
    override suspend fun emit(data: MediasoupSignaling.ChestAwardedData) {
        chestToastMsg.value = data.message
        // Auto-dismiss after 5 s
        delay(5_000)
        chestToastMsg.value = null
    }
}
