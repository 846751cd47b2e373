/*
 * Passes the single argument, cast to the type each branch expects, to one of eight functions
 * chosen by kind; no captured state is held, so the result depends only on kind and argument.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyListScope
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.ShopItem
import de.quaririx.app.data.model.TreasureChest
import de.quaririx.app.data.model.WalletTransaction

// Single-argument callback without captured values; [kind] selects the body.
class StatelessCallback(
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> shopPlaceholderItems(arg as LazyListScope)
            1 -> giftRecipientKey(arg as PublicUserProfile)
            2 -> transferRecipientKey(arg as PublicUserProfile)
            3 -> treasureChestKey(arg as TreasureChest)
            4 -> transactionKey(arg as WalletTransaction)
            // The argument must be a boxed Byte; an Int of the same value fails the cast.
            5 -> BillingManager.formatByte(arg as Byte)
            6 -> shopItemKey(arg as ShopItem)
            else -> cosmeticItemKey(arg as ShopItem)
        }
    }
}
