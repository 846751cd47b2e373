/*
 * Draws the wallet screen's scrollable body as one lazy column built from the current wallet UI
 * state. The class holds the state, the view model, a premium callback and a dialog flag, and its
 * invoke composable reads state.value while building the column to decide which rows appear. User
 * actions go back either as WalletUiIntent values sent to viewModel.onIntent or by setting
 * showPayoutDialog to true. Nothing here changes the UI state directly.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class WalletPullToRefreshContent(
    private val state: State<WalletUiState>,
    private val viewModel: WalletViewModel,
    private val onOpenPremium: () -> Unit,
    private val showPayoutDialog: MutableState<Boolean>,
) {
    /**
     * As an operator, callers can invoke an instance like a function inside a BoxScope, for
     * example within the refresh box.
     */
    @Composable
    operator fun invoke(
        pullToRefreshBox: BoxScope,
    ) {
            // Copies each field into a local of the same name, so the code and lambdas below use
            // these locals.
            val state = state
            val viewModel = viewModel
            val onOpenPremium = onOpenPremium
            val showPayoutDialog = showPayoutDialog
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item { WalletHeader() }

                // Each banner is added only when its message is non-null. The success row comes
                // first, so if both are set they stack with success on top.
                state.value.successMessage?.let { hint ->
                    item { SuccessBanner(message = hint) }
                }

                state.value.error?.let { message ->
                    item {
                        ErrorBanner(message = message)
                    }
                }

                item {
                    CryptoWalletHeader(
                        isSyncing = state.value.isSyncing,
                        onSync = { viewModel.onIntent(WalletUiIntent.SyncRequested) }
                    )
                }
                item {
                    // A missing wallet or balances object yields 0 for both unminted counts, so
                    // payout info still renders before the wallet has loaded.
                    PayoutInfo(
                        unmintedFunken = state.value.wallet?.balances?.unmintedFunken ?: 0,
                        unmintedAmber = state.value.wallet?.balances?.unmintedAmber ?: 0,
                        nextPayoutAt = state.value.nextPayoutAt,
                        onPayoutClicked = { showPayoutDialog.value = true },
                    )
                }

                item {
                    ChestHeader(historyMonths = state.value.chestHistoryMonths)
                }

                // The premium hint is only offered from 200 Funken on.
                val funken = state.value.wallet?.balances?.funken ?: 0L
                // A balance of 199 hides the call to action and 200 shows it. A null wallet counts
                // as 0, so it stays hidden.
                if (funken >= 200L) {
                    item {
                        PremiumCta(onClick = {
                            viewModel.onIntent(WalletUiIntent.ChestPremiumClicked)
                        })
                    }
                }

                // At most the first 8 chests are listed.
                if (state.value.chests.isNotEmpty()) {
                    // This 8dp spacer is added only when chests exist and sits on top of the
                    // column's 16dp item spacing.
                    item { Spacer(modifier = Modifier.height(8.dp)) }
                    // With 12 chests only 8 cards are shown. Keys come from chest ids, which must
                    // not repeat, because lazy lists reject duplicate keys.
                    items(
                        items = state.value.chests.take(8),
                        key = { it.id },
                    ) { chest ->
                        ChestCard(
                            chest = chest,
                            onClick = { viewModel.onIntent(WalletUiIntent.ChestClicked(chest)) },
                        )
                    }
                }

                item {
                    // onOpenPremium is passed straight through, so a chest visibility request goes
                    // to the caller rather than through the view model.
                    PromoCodeRedeemCard(
                        isRedeeming = state.value.isRedeemingCode,
                        onRedeem = { code -> viewModel.onIntent(WalletUiIntent.RedeemPromoCodeClicked(code)) },
                        onRequestChestVisibility = onOpenPremium,
                    )
                }

                item {
                    Text(
                        text = "Transaktionen",
                        style = MaterialTheme.typography.titleSmall,
                        color = WaveTextPrimary,
                    )
                }

                item {
                    TransactionHeader(onOpenHelp = {
                        viewModel.onIntent(WalletUiIntent.TransactionHelpClicked)
                    })
                }

                // orEmpty turns a null wallet or a null list into an empty one, which skips the
                // spacer and the items below.
                val transactions = state.value.wallet?.transactions.orEmpty()
                if (transactions.isNotEmpty()) {
                    item { Spacer(modifier = Modifier.height(8.dp)) }
                    // Transaction ids serve as item keys and must be unique across the column's
                    // keyed items.
                    items(
                        items = transactions,
                        key = { it.id },
                    ) { txn ->
                        TransactionListItem(txn = txn)
                    }
                }

                // The trailing spacer leaves room below the last row.
                item { Spacer(modifier = Modifier.height(18.dp)) }
            }
    }
}
