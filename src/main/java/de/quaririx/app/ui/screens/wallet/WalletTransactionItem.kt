/*
 * Renders the transaction row for the list entry at the given index.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.WalletTransaction

/** Transaction row item. */
private class WalletTransactionItem(private val items: List<Any>) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // Throws if that entry is not a WalletTransaction.
        val t = items[index] as WalletTransaction
        TransactionRow(tx = t)
    }
}
