package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.ShopItem

// Composable card body for a shop item, selected by [kind].
class ShopItemContent(
    val item: ShopItem,
    val action: Function0<*>,
    val changed: Int,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 draws a shop card and any other value draws a wallet card. Both pass the same item
     * and click action.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        val selected = kind
        val composer = arg as Composer
        val flags = arg2 as Int
        return when (selected) {
            0 -> {
                val onClick = action
                val captured = changed
                shopItemCard(item, onClick, captured, composer, flags)
            }
            else -> {
                val onClick = action
                val captured = changed
                walletItemCard(item, onClick, captured, composer, flags)
            }
        }
    }
}
