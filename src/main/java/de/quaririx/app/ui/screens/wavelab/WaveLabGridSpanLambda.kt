/*
 * Adapts an item-based span function to the scope-and-index form that lazy grid span lookups take.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class WaveLabGridSpanLambda<T>(private val span: LazyGridItemSpanScope.(T) -> GridItemSpan, private val items: List<T>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // Passes the scope as receiver; an index outside items throws.
        return span.invoke(scope,this.items[index])
    }
}
