/*
 * Turns a per-entry contentType function into an index-based one by looking the entry up in items.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleQueueEntry

internal class QueueItemContentType(
    private val contentType: (BattleQueueEntry) -> Any?,
    private val items: List<BattleQueueEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
