package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RaidBannerCollector(
    private val coroutineScope: CoroutineScope,
    private val raidBannerFrom: MutableState<String?>,
) : FlowCollector<String> {
    private var clearJob: Job? = null

    /**
     * Each raid starts its own 8 s timer in a separate coroutine, so emit does not wait for it.
     */
    override suspend fun emit(value: String) {
        raidBannerFrom.value = value
        clearJob?.cancel()
        clearJob = coroutineScope.launch {
            clearRaidBannerAfterDelay(value, raidBannerFrom)
        }
    }
}

private suspend fun clearRaidBannerAfterDelay(
    from: String,
    raidBannerFrom: MutableState<String?>,
) {
    // Matching is by name; an earlier timer is cancelled by the collector when a newer raid
    // arrives.
    delay(8000L)
    // Only clear if no newer raid replaced the banner meanwhile
    if (raidBannerFrom.value == from) {
        raidBannerFrom.value = null
    }
}
