/*
 * Renders the localized transactions heading as a lazy list item, styled identically to the quick
 * actions and treasure chests headers.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

@Composable
fun LazyItemScope.WalletTransactionsHeader() {
    // Bold BwText at 18 sp with 4 dp of top padding; changing only this copy would make it differ
    // from the other wallet section headings.
    Text(
        stringResource(R.string.wallet_transactions),
        color = BwText,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        modifier = Modifier.padding(top = 4.dp),
    )
}
