/*
 * Renders one grid cell by index. It looks up the shop item and passes it to MiniShopItemCard with
 * a click handler bound to that item.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.quaririx.app.data.model.ShopItem

private class MiniShopItemsContentLambda(
    private val items: List<ShopItem>,
    private val onBuy: (ShopItem) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        // Keyed on onBuy and item, so recompositions reuse the same lambda until one of them
        // changes.
        val onClick = remember(onBuy, item) { { onBuy(item) } }
        MiniShopItemCard(item = item, onBuy = onClick)
    }
}
