package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.ShopItem

internal class BuyItemAction(
    internal val viewModel: WalletViewModel,
    internal val item: ShopItem,
) : Function0<Any?> {

    /**
     * Returns Unit whatever buying does.
     */
    override fun invoke(): Any? {
        buy()
        return Unit
    }

    fun buy() {
        // Only the slug is passed on.
        viewModel.buyItem(item.slug)
    }
}
