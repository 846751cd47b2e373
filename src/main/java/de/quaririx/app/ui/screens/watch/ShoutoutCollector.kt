/*
 * Shows a shoutout only when it names the current user and clears it four seconds later. The
 * stored job lets a repeated shoutout restart the countdown instead of being cut short by the
 * older timer.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ShoutoutCollector(
    private val viewModel: WatchViewModel,
    private val coroutineScope: CoroutineScope,
    private val shoutoutName: MutableState<String?>,
) : FlowCollector<String> {
    /**
     * Null until the first matching shoutout, then it holds the latest timer.
     */
    private var clearJob: Job? = null

    override suspend fun emit(value: String) {
        // The comparison ignores case, so "ABC" matches a username of "abc".
        if (value.lowercase() == viewModel.myUsername.lowercase()) {
            shoutoutName.value = value
            clearJob?.cancel()
            clearJob = coroutineScope.launch {
                clearShoutoutAfterDelay(shoutoutName)
            }
        }
    }
}

private suspend fun clearShoutoutAfterDelay(shoutoutName: MutableState<String?>) {
    // Clears unconditionally; the collector cancels an earlier timer before starting a new one.
    delay(4000L)
    shoutoutName.value = null
}
