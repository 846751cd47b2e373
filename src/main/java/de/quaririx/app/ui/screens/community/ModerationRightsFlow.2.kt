package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one rights map per upstream value, null included, in upstream order.
 */
internal class ModerationRightsFlow(
    private val upstream: Flow<Pair<Long, Int?>?>,
    private val model: LiteCommunityViewModel,
) : Flow<Map<Int, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, Boolean>>) {
        upstream.collect(ModerationRightsCollector(collector, model))
    }
}
