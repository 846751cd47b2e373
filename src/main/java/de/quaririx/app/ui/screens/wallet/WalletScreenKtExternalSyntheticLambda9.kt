/*
 * Runs a no-argument action that passes the held WalletViewModel to one of twelve handlers, chosen
 * by classId. The handlers cover refreshing, buying, retrying, the deposit, withdraw, transfer,
 * history, claim and confirm buttons, loading more, and dismissing an error.
 */
package de.quaririx.app.ui.screens.wallet

// Hilfsklasse 9: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda9(
    @JvmField val viewModel: WalletViewModel?,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val id = classId
        val model = viewModel
        return when (id) {
            0 -> WalletScreenKt.onRefresh(model)
            // Ids 1 and 2 go to the shop screen's currency tab handlers instead of the wallet
            // screen's.
            1 -> ShopScreenKtCurrencyTab1111.onBuyClick(model)
            2 -> ShopScreenKtCurrencyTab1121.onBuyClick(model)
            3 -> WalletScreenKtWalletScreen11.onRetry(model)
            4 -> WalletScreenKtWalletScreen11161110.onDepositClick(model)
            5 -> WalletScreenKtWalletScreen11161110.onWithdrawClick(model)
            6 -> WalletScreenKtWalletScreen11161110.onTransferClick(model)
            7 -> WalletScreenKtWalletScreen11161110.onHistoryClick(model)
            8 -> WalletScreenKtWalletScreen1116113.onClaimClick(model)
            9 -> WalletScreenKtWalletScreen11161161.onConfirmClick(model)
            10 -> WalletScreenKt.onLoadMore(model)
            else -> WalletScreenKt.onDismissError(model)
        }
    }
}
