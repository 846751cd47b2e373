/*
 * Shows the wallet's credit balance in a hero card, and the card's action asks the view model to
 * open the shop.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Krediten-Hero — [CreditsHeroCard] mit Kauf-Einstieg.
 */
internal class WalletCreditsHeroItem(
    private val viewModel: WalletViewModel,
    private val state: State<WalletUiState>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
    val s = state.value
    // A missing wallet or missing balances show as 0.
    CreditsHeroCard(s.wallet?.balances?.credits ?: 0L) { viewModel.setShowShop(true) }
}
}
