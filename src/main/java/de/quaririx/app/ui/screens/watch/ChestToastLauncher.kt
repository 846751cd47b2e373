/*
 * Starts collecting the view model's chestAwarded flow into a ChestToastCollector bound to the
 * shared toast state.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

internal class ChestToastLauncher(val viewModel: WatchViewModel, val chestToastMsg: MutableState<String?>) {
    suspend fun launch() {
        // Stays suspended while collecting, until the flow completes or the calling coroutine is
        // cancelled.
        viewModel.chestAwarded.collect(ChestToastCollector(chestToastMsg))
    }
}
