/*
 * A flow collector that turns each emitted community id into a focus change.
 */
package de.quaririx.app.ui.screens.watch.live

import kotlinx.coroutines.flow.FlowCollector

internal class CommunityFokusCollector(
    private val schliessen: () -> Unit,
    private val onCommunity: ((Int) -> Unit)?
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Sets the focus, closes, and then notifies onCommunity, which is skipped when it is null.
        CommunityFokus.setzen(value); schliessen(); onCommunity?.invoke(value)
    }
}
