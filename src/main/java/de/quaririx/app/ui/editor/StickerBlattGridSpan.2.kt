package de.quaririx.app.ui.editor

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class StickerBlattGridSpan(
private val span: (LazyGridItemSpanScope.(item: Any) -> GridItemSpan),
private val items: List<Any>
) : Lambda<GridItemSpan>(2), Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * Runs span on the given scope with the item at index, so span can read that scope's values;
     * an index outside items throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return scope.span(items[index])
    }
}
