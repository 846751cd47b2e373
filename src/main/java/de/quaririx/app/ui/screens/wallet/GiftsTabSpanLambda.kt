/*
 * Turns a per-item span function into the index-based form a lazy grid uses. It passes the span
 * scope through unchanged, together with the ShopItem at index i.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.data.model.ShopItem

class GiftsTabSpanLambda(private val span: (LazyGridItemSpanScope, ShopItem) -> GridItemSpan, private val items: List<ShopItem>): Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span.invoke(scope, items[i])
}
