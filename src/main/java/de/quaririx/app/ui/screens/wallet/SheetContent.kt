package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.Composer

// Composable body of a wallet sheet or screen, selected by [kind].
class SheetContent(
    val viewModel: WalletViewModel,
    val onDismiss: Function0<*>,
    val changed: Int,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * All bodies receive the same view model, dismiss action and flags. Any kind above 1 shows the
     * transfer sheet.
     */
    override fun invoke(arg: Any?, arg2: Any?): Any? {
        val selected = kind
        val composer = arg as Composer
        val flags = arg2 as Int
        return when (selected) {
            0 -> shopScreenContent(viewModel, onDismiss, changed, composer, flags)
            1 -> giftSendSheetContent(viewModel, onDismiss, changed, composer, flags)
            else -> transferSheetContent(viewModel, onDismiss, changed, composer, flags)
        }
    }
}
