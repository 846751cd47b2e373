/*
 * Renders the bold white text of the wallet's pay-out button, callable only inside a Row content
 * lambda because of its RowScope receiver.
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

/** White bold label of the pay-out action button. */
@Composable
fun RowScope.WalletPayOutLabel() {
    // At 13 sp it is slightly larger than the open label's 12 sp.
    Text(
        stringResource(R.string.wallet_pay_out),
        color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
    )
}
