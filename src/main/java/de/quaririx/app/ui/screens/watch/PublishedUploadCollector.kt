/*
 * On each emission, whose value is ignored, this resets the shared fullscreen index to zero and
 * then refreshes after the published upload.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.flow.FlowCollector

private class PublishedUploadCollector(
    private val viewModel: StreamFeedViewModel,
    private val fullscreenIndex: MutableIntState,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        fullscreenIndex.intValue = 0
        viewModel.refreshAfterPublishedUpload()
    }
}
