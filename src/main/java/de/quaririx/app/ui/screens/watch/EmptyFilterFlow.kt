package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ws.ClipStatusPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the clip status messages of one host: [expected] is the trimmed, lowercased host name.
 * A message without a host name passes as well, because the server then sends it to this room
 * only; a message for another host becomes null.
 */
class EmptyFilterFlow(
    private val upstream: Flow<ClipStatusPayload>,
    private val expected: String,
) : Flow<ClipStatusPayload?> {
    override suspend fun collect(collector: FlowCollector<ClipStatusPayload?>) {
        upstream.collect { payload ->
            val host = payload.hostUsername?.trim()?.lowercase().orEmpty()
            collector.emit(if (host.isEmpty() || host == expected) payload else null)
        }
    }
}
