/*
 * Shows hype-train data as soon as it arrives and clears it after 15 seconds, unless a later
 * update has changed the level by then. Each emit starts its own timer and never cancels earlier
 * ones.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class HypeTrainCollector(
    private val coroutineScope: CoroutineScope,
    private val hypeTrainData: MutableState<MediasoupSignaling.HypeTrainData?>,
) : FlowCollector<MediasoupSignaling.HypeTrainData> {
    override suspend fun emit(value: MediasoupSignaling.HypeTrainData) {
        hypeTrainData.value = value
        // The timer is launched rather than awaited, so emit returns at once and collection
        // continues.
        coroutineScope.launch {
            clearHypeTrainAfterDelay(value, hypeTrainData)
        }
    }
}

private suspend fun clearHypeTrainAfterDelay(
    data: MediasoupSignaling.HypeTrainData,
    hypeTrainData: MutableState<MediasoupSignaling.HypeTrainData?>,
) {
    // For example, level 2 arrives and level 3 follows 5 s later. The first timer finds level 3
    // and leaves it, and the second timer clears it at 20 s.
    delay(15000L)
    // Only clear if the level did not change meanwhile
    if (hypeTrainData.value?.level == data.level) {
        hypeTrainData.value = null
    }
}
