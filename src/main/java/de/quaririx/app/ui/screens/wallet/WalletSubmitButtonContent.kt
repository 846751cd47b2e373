/*
 * Submit button for the payout form: enabled only by the caller's canSubmit flag, it sends the
 * parsed amount, method and trimmed contact to requestPayout and shows the spinner-or-label
 * content from WalletActionButtonContent.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.BwCredits

@Composable
private fun WalletSubmitButtonContent(
    viewModel: WalletViewModel,
    parsed: Long,
    canSubmit: Boolean,
    method: String,
    contact: String,
    uiState: WalletUiState
) {
    AktionsKnopf(
        onClick = { viewModel.requestPayout(parsed, method, contact.trim()) },
        enabled = canSubmit,
        colors = ButtonDefaults.buttonColors(containerColor = BwCredits),
        content = { WalletActionButtonContent(uiState) }
    )
}
