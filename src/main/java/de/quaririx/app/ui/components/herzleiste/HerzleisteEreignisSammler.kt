/*
 * Forwards every collected HerzEreignis to HerzleisteZustand.ereignis, letting a flow drive the
 * state.
 */
package de.quaririx.app.ui.components.herzleiste

import kotlinx.coroutines.flow.FlowCollector

internal class HerzleisteEreignisSammler(
    private val zustand: HerzleisteZustand,
) : FlowCollector<HerzEreignis> {
    override suspend fun emit(value: HerzEreignis) {
        zustand.ereignis(value)
    }
}
