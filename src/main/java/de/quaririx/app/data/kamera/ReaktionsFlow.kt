/*
 * Cold flow that, on each collection, collects the source event flow through a ReaktionsCollector,
 * so downstream receives parsed message-id and reactions pairs.
 */
package de.quaririx.app.data.kamera

import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.remote.DmReaktionsEreignis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaktionsFlow(private val source: Flow<DmReaktionsEreignis>, private val repository: KameraRepository) : Flow<Pair<Int, List<DmReaktion>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, List<DmReaktion>>>) { source.collect(ReaktionsCollector(collector, repository)) }
}
