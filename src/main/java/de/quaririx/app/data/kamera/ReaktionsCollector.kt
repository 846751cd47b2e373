/*
 * Turns each reaction event into a message id paired with its parsed reactions and forwards it;
 * events whose JSON fails parsing are dropped.
 */
package de.quaririx.app.data.kamera

import com.google.gson.JsonParser
import de.quaririx.app.data.model.DmLeser
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.remote.DmReaktionsEreignis
import kotlinx.coroutines.flow.FlowCollector

internal class ReaktionsCollector(
    private val collector: FlowCollector<Pair<Int, List<DmReaktion>>>,
    private val repository: KameraRepository,
) : FlowCollector<DmReaktionsEreignis> {
    override suspend fun emit(value: DmReaktionsEreignis) {
        // Only parsing sits inside runCatching; downstream emit failures still propagate.
        runCatching {
            val post = JsonParser.parseString(value.json)
            value.nachrichtId to DmLeser.reaktionen(post)
        }.getOrNull()?.let { collector.emit(it) }
    }
}
