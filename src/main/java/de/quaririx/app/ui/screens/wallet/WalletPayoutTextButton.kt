/*
 * Cancel button for the payout dialog: it closes the dialog by passing false, but ignores taps
 * while a payout is still in progress.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
private fun WalletPayoutTextButton(uiState: WalletUiState, onShowPayoutDialogChange: (Boolean) -> Unit) {
    TextButton(
        onClick = { if (!uiState.payoutInProgress) onShowPayoutDialogChange(false) },
        content = { Text(stringResource(R.string.wallet_cancel)) }
    )
}
