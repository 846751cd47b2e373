/*
 * Binds one shop item to onBuy and passes the item's slug when invoked.
 */
package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.ShopItem

internal class BuyItemAction(
    private val onBuy: (String) -> Unit,
    internal val item: ShopItem,
) : Function0<Any?> {

    /** Binds the item to the wallet view model's purchase. */
    constructor(viewModel: WalletViewModel, item: ShopItem) : this({ viewModel.buyItem(it) }, item)

    /**
     * Returns Unit whatever buying does.
     */
    override fun invoke(): Any? {
        buy()
        return Unit
    }

    fun buy() {
        // Only the slug is passed on.
        onBuy(item.slug)
    }
}
