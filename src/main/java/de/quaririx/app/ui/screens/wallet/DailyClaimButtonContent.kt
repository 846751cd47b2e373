/*
 * Draws the inside of the daily claim button: an icon, a small gap, and a bold label that depends
 * on whether today's claim is done.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Redeem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

internal class DailyClaimButtonContent(
    private val state: WalletUiState,
) {
    @Composable
    fun RowScope.invoke() {
        // The icon has no content description because the text label next to it carries the
        // meaning.
        Icon(
            imageVector = Icons.Filled.Redeem,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(6.dp))
        // Once claimed, the label comes from TagesFunken.abgeholtText built from dailyNextAt;
        // otherwise it is the claim string resource.
        val label = if (state.dailyClaimed)
            TagesFunken.abgeholtText(state.dailyNextAt)
        else stringResource(R.string.shopscr_daily_claim)
        Text(label, fontWeight = FontWeight.Bold)
    }
}
