package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bildet jedes Paar des Upstream-Flows auf die Moderationsrechte ab
 * (siehe CommunityRepository.moderationsRechteFuer). Emits one rights map per upstream value, in
 * upstream order.
 */
class ModerationRightsFlow private constructor(
    private val upstream: Flow<Pair<String?, Map<Int, Boolean>>>,
    private val sammler: (FlowCollector<Map<Int, Boolean>>) -> ModerationRightsCollector,
) : Flow<Map<Int, Boolean>> {

    constructor(upstream: Flow<Pair<String?, Map<Int, Boolean>>>, model: CommunityViewModel) :
        this(upstream, { ModerationRightsCollector(it, model) })

    internal constructor(upstream: Flow<Pair<String?, Map<Int, Boolean>>>, model: LiteCommunityViewModel) :
        this(upstream, { ModerationRightsCollector(it, model) })

    override suspend fun collect(collector: FlowCollector<Map<Int, Boolean>>) {
        // Each collect starts a new upstream collection, and every pair is mapped as it arrives.
        upstream.collect(sammler(collector))
    }
}
