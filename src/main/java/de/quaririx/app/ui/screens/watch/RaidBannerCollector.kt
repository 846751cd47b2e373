package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RaidBannerCollector(
    private val coroutineScope: CoroutineScope,
    private val raidBannerFrom: MutableState<String?>,
) : FlowCollector<String> {
    /**
     * Each raid starts its own 8 s timer in a separate coroutine, so emit does not wait for it.
     */
    override suspend fun emit(value: String) {
        raidBannerFrom.value = value
        coroutineScope.launch {
            clearRaidBannerAfterDelay(value, raidBannerFrom)
        }
    }
}

private suspend fun clearRaidBannerAfterDelay(
    from: String,
    raidBannerFrom: MutableState<String?>,
) {
    // Matching is by name, so a second raid from the same name within 8 s is cleared by the first
    // timer.
    delay(8000L)
    // Only clear if no newer raid replaced the banner meanwhile
    if (raidBannerFrom.value == from) {
        raidBannerFrom.value = null
    }
}
