/*
 * Shows the localized payout-request heading in the primary theme text color and bold weight,
 * leaving size to the surrounding text style.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

/** Bold title text for the payout request. */
@Composable
fun WalletPayoutRequestTitle() {
    Text(stringResource(R.string.wallet_payout_request), color = BwText, fontWeight = FontWeight.Bold)
}
