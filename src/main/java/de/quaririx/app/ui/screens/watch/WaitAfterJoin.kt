package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

/**
 * WaitAfterJoin — wartet bis zu 120 Sekunden auf das Ende des Social-Beitritts und meldet dann "nach_beitritt".
 */
private suspend fun waitAfterJoin(streamSession: StreamSession, collector: FlowCollector<String>) {
    // After 120 s the timeout yields null, so "nach_beitritt" is emitted even if joining never
    // ends.
    withTimeoutOrNull(120_000L) { awaitSozialBeitritt(streamSession) }
    collector.emit("nach_beitritt")
}
