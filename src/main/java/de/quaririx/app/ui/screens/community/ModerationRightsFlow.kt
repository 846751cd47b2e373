package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bildet jedes Paar des Upstream-Flows auf die Moderationsrechte ab
 * (siehe CommunityRepository.moderationsRechteFuer).
 */
class ModerationRightsFlow(
    private val upstream: Flow<Pair<*, *>>,
    private val model: CommunityViewModel,
) : Flow<Map<Int, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Map<Int, Boolean>>) {
        // Each collect starts a new upstream collection, and every pair is mapped as it arrives.
        upstream.collect(ModerationRightsCollector(collector, model))
    }
}
