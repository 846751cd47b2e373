package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hört die „Gesehen"-Kopie an und spiegelt sie 1:1 nach `_quickStartSeen`.
 */
class StreamFeedViewModelTwoCollector(private val model: StreamFeedViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // There is no filtering here, so false overwrites an earlier true.
        model._quickStartSeen.value = value
    }
}
