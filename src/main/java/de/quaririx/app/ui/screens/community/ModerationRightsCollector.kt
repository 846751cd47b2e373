package de.quaririx.app.ui.screens.community

import kotlinx.coroutines.flow.FlowCollector

/**
 * Gibt für jedes empfangene Paar die Moderationsrechte weiter
 * (siehe CommunityRepository.moderationsRechteFuer).
 */
class ModerationRightsCollector(
    private val collector: FlowCollector<Map<Int, Boolean>>,
    private val model: CommunityViewModel,
) : FlowCollector<Pair<*, *>> {

    override suspend fun emit(value: Pair<*, *>) {
        // Only the Pair itself is checked at runtime, because erased element types are never
        // inspected by this cast.
        collector.emit(model.repository.moderationsRechteFuer(value as Pair<String, String>))
    }
}
