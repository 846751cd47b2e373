/*
 * Shows the localized credits-amount caption in the secondary theme text color.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

/** Label for the credits amount. */
@Composable
fun WalletAmountCreditsLabel() {
    // Only the color is set, so size and weight come from the surrounding text style.
    Text(stringResource(R.string.wallet_amount_credits), color = BwText2)
}
