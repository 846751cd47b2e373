package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.ShopItem
import de.quaririx.app.data.model.WalletTransaction

// Composable row body for a shop item or a wallet transaction, selected by [kind].
class ItemRowContent(
    val changed: Int,
    val kind: Int,
    val value: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * For kind 0, value must be a ShopItem. For any other kind it must be a WalletTransaction, or
     * the cast throws.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        val selected = kind
        val composer = arg as Composer
        val flags = arg2 as Int
        return when (selected) {
            0 -> shopItemRow(value as ShopItem, changed, composer, flags)
            else -> transactionRow(value as WalletTransaction, changed, composer, flags)
        }
    }
}
