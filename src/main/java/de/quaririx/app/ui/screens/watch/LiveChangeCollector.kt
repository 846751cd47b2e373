/*
 * On each emission, whose value is ignored, this purges recently ended streams and then refreshes
 * after the live change.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

private class LiveChangeCollector(private val viewModel: StreamFeedViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.purgeRecentlyEndedStreams()
        viewModel.refreshAfterLiveChanged()
    }
}
