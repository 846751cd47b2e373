/*
 * Binds one shop item to onBuy and passes the item's slug when invoked.
 */
package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.ShopItem

class BuyItemAction(
    private val onBuy: (String) -> Unit,
    private val item: ShopItem,
) : () -> Unit {

    override fun invoke() {
        onBuy(item.slug)
    }
}
