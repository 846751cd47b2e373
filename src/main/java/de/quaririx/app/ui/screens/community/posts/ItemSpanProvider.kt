/*
 * Adapts a per-post span function to the grid's index-based span callback: for index p2 it looks
 * up items[p2] and calls span with the given span scope as receiver.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.data.model.CpPost

class ItemSpanProvider(
    private val span: LazyGridItemSpanScope.(CpPost) -> GridItemSpan,
    private val items: List<CpPost>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(
        p1: LazyGridItemSpanScope,
        p2: Int,
    ): GridItemSpan {
        return span(p1, items[p2])
    }
}
