/*
 * Calls either the refresh or the reload function of the live experience view model with the
 * shared state; classId 0 refreshes and every other value reloads.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel

// Live-experience callbacks; classId picks the one that runs.
class StreamFeedScreenLambda67(
    val liveErlebnisViewModel: LiveErlebnisViewModel,
    val state: MutableState<*>,
    val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (classId) {
            0 -> refreshLiveErlebnis(liveErlebnisViewModel, state)
            else -> WatchScreenContent.reloadLiveErlebnis(liveErlebnisViewModel, state)
        }
}
