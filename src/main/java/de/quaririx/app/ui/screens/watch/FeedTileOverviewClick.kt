/*
 * A click callback that reports the entry's stored index to onSelect, not its position in the
 * grid.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.FeedItem
import kotlin.collections.IndexedValue

internal class FeedTileOverviewClick(
    private val onSelect: (Int) -> Unit,
    private val indexed: IndexedValue<FeedItem>,
) : () -> Unit {
    override fun invoke() {
        onSelect(indexed.index)
    }
}
