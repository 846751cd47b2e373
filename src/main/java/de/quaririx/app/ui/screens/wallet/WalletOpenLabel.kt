/*
 * Renders the bold white text of the wallet's open button, and the RowScope receiver limits calls
 * to a Row content lambda such as a button's.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/** White bold label of the "open" action button. */
@Composable
fun RowScope.WalletOpenLabel() {
    // At 12 sp it is one step smaller than the pay-out label's 13 sp.
    Text(
        stringResource(R.string.wallet_open),
        color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
    )
}
