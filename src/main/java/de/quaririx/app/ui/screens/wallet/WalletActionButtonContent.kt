/*
 * Fills an action button's row with either a small white spinner while a payout is running or the
 * bold white apply label otherwise, so the button stays in place but shows progress.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
internal fun RowScope.WalletActionButtonContent(uiState: WalletUiState) {
    // Only the payoutInProgress flag picks the branch; nothing else in uiState is read here.
    if (uiState.payoutInProgress) {
        CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.wallet_apply), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
