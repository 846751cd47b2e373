/*
 * Adapts a per-gift span function to the grid's index-based span signature. It passes the scope
 * through unchanged and looks up the gift at that index in items.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.data.model.GiftEntry

class GiftSheetItemSpan(
    private val span: (LazyGridItemSpanScope, GiftEntry) -> GridItemSpan,
    private val items: List<GiftEntry>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
