/*
 * Turns an item-based grid span lambda into the index-based form. The span scope is passed through
 * unchanged with the item at items[index]. An index outside the list throws.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GiftGridItemsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        return span(scope, items[index])
    }
}
