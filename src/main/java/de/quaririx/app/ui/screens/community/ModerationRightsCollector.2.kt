package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.FlowCollector

internal class ModerationRightsCollector(
    private val collector: FlowCollector<Map<Int, Boolean>>,
    private val model: LiteCommunityViewModel,
) : FlowCollector<Pair<Long, Int?>?> {
    /**
     * The repository lookup runs inline, so the upstream waits until it finishes.
     */
    override suspend fun emit(value: Pair<Long, Int?>?) {
        collector.emit(model.repository.moderationsRechteFuer(value))
    }
}
