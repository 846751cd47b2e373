package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.FlowCollector

/**
 * Gibt für jedes empfangene Paar die Moderationsrechte weiter
 * (siehe CommunityRepository.moderationsRechteFuer), für die Community-Ansicht
 * ([CommunityViewModel]) wie für die Lite-Community ([LiteCommunityViewModel]).
 */
class ModerationRightsCollector private constructor(
    private val collector: FlowCollector<Map<Int, Boolean>>,
    private val rechteFuer: (Pair<String?, Map<Int, Boolean>>) -> Map<Int, Boolean>,
) : FlowCollector<Pair<String?, Map<Int, Boolean>>> {

    constructor(collector: FlowCollector<Map<Int, Boolean>>, model: CommunityViewModel) :
        this(collector, { model.repository.moderationsRechteFuer(it) })

    /**
     * The repository lookup runs inline, so the upstream waits until it finishes.
     */
    internal constructor(collector: FlowCollector<Map<Int, Boolean>>, model: LiteCommunityViewModel) :
        this(collector, { model.repository.moderationsRechteFuer(it) })

    override suspend fun emit(value: Pair<String?, Map<Int, Boolean>>) {
        collector.emit(rechteFuer(value))
    }
}
