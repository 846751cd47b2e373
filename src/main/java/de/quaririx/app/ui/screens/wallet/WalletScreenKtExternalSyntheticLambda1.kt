package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.MutableState

// Hilfsklasse 1: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda1(
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Int,
) : Function0<Any?> {

    /**
     * Ids 0 to 3 each pick one action; any other id, negative ones included, runs hideStateAction.
     * Id 2 hides the mini card tooltip.
     */
    override fun invoke(): Any? {
        val id = classId
        val state = state
        return when (id) {
            0 -> WalletScreenKt.showStateAction(state)
            1 -> ShopScreenKtShopScreen2.toggleStateAction(state)
            2 -> WalletScreenKtCurrencyMiniCard2.hideTooltip(state)
            3 -> WalletScreenKtWalletScreen11161141.dismissAction(state)
            else -> WalletScreenKt.hideStateAction(state)
        }
    }
}
