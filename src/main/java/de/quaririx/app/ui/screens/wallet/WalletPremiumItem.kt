/*
 * Shows the premium status card from the current wallet state and decides where its click goes.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/** Premium status card item. */
private class WalletPremiumItem(
    private val onOpenPremium: (() -> Unit)?,
    private val viewModel: WalletViewModel,
    private val state: State<WalletUiState>,
) {
    @Composable
    fun Content(scope: LazyItemScope) {
        // Reading state.value during composition makes the card recompose when the state changes.
        val s = state.value
        PremiumStatusCard(
            isPremiumActive = s.premiumActive,
            premiumUntil = s.wallet?.premiumUntil,
            onClick = remember(onOpenPremium, viewModel) {
                {
    // Uses the given callback if there is one; otherwise asks the view model to show the shop.
    if (onOpenPremium != null) onOpenPremium() else viewModel.setShowShop(true)
}
            },
        )
    }
}
