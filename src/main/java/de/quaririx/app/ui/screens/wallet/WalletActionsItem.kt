/*
 * Lays out the wallet's four action buttons in a vertical column for a lazy list. A click only
 * sets a visibility flag on the WalletViewModel given at construction. Whatever appears in
 * response is decided by code that observes those flags. Each button gets an icon, a title, a
 * description, an accent colour and a trailing click lambda, in that order.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCredits
import de.quaririx.app.ui.theme.BwFunken
import de.quaririx.app.ui.theme.BwRunen

/** Lazy-List item with the wallet's action buttons. */
internal class WalletActionsItem(
    private val viewModel: WalletViewModel,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The buttons are spaced 10dp apart and aligned to the start edge.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The Buy credits button calls setShowShop(true).
            PillActionButton(
                Icons.Filled.ShoppingCart,
                stringResource(R.string.wallet_buy_credits),
                stringResource(R.string.wallet_buy_credits_desc),
                BwCredits,
            ) { viewModel.setShowShop(true) }
            // The Send gift button calls setShowGiftSend(true).
            PillActionButton(
                Icons.Filled.CardGiftcard,
                stringResource(R.string.wallet_send_gift),
                stringResource(R.string.wallet_send_gift_desc),
                BwFunken,
            ) { viewModel.setShowGiftSend(true) }
            // The title here is the literal "Transfer", while its description comes from string
            // resources.
            PillActionButton(
                Icons.Filled.SwapHoriz,
                "Transfer",
                stringResource(R.string.wallet_transfer_desc),
                BwRunen,
            ) { viewModel.setShowTransfer(true) }
            // The Shop button calls setShowShop(true), the same call the Buy credits button makes.
            PillActionButton(
                Icons.Filled.Storefront,
                "Shop",
                stringResource(R.string.wallet_shop_desc),
                BwAccent,
            ) { viewModel.setShowShop(true) }
        }
    }
}
