/*
 * Renders one cosmetics list entry as a mini shop card, and tapping its buy button triggers a
 * purchase for that item.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.quaririx.app.data.model.ShopItem

private class CosmeticsItemContent(
    private val items: List<Any>,
    private val viewModel: WalletViewModel,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val it = items[index] as ShopItem
        // The buy action is cached per view model and item, so recompositions reuse it until
        // either one changes.
        val onBuy = remember(viewModel, it) {
            BuyItemAction(viewModel, it)
        }
        MiniShopItemCard(it) { onBuy.buy() }
    }
}
