/*
 * Turns a per-entry key function into an index-based one by reading items at that index.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleQueueEntry

internal class QueueItemKey(
    private val key: (BattleQueueEntry) -> Any,
    private val items: List<BattleQueueEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
