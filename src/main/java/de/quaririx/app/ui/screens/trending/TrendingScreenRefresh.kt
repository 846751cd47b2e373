package de.quaririx.app.ui.screens.trending

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Shows the refresh indicator for a fixed time, then hides it again.
internal class TrendingScreenRefresh(
    val isRefreshing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        isRefreshing.value = true
        // The indicator stays on for 1200 ms. If the scope is cancelled during the delay, the
        // reset to false never runs.
        delay(1200L)
        isRefreshing.value = false
    }
}
