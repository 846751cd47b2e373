/*
 * Renders the payout card from the current wallet state. It shows the withdrawable credit balance
 * with a derived amount, and its button sets the shared showPayoutDialog flag to true once a
 * minimum balance is reached.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwCredits
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Auszahlungs-Karte — öffnet den Auszahlungsdialog.
 */
internal class WalletWithdrawCardItem(
    private val state: State<WalletUiState>,
    private val showPayoutDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
    // Reading state.value inside the composable subscribes to it, so the card recomposes whenever
    // the wallet state changes.
    val s = state.value
    // A null wallet counts as 0, which keeps the payout button disabled.
    val withdrawable = s.wallet?.withdrawableCreditBalance ?: 0L
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1f gives the text column the row's remaining width, so the button keeps its
            // own size at the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.wallet_payout), color = bwText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // The second format argument is withdrawable / 100.0 * 0.80 with two decimals, so
                // 20,000 gives 160.00 and 12,345 gives 98.76. String.format uses the default
                // locale, so the separator may be a comma.
                Text(
                    stringResource(
                        R.string.wallet_withdrawable,
                        withdrawable,
                        String.format("%.2f", withdrawable / 100.0 * 0.80),
                    ),
                    color = bwText2,
                    fontSize = 12.sp,
                )
            }
            // The button is enabled only from 20,000 upward. At 19,999 it stays disabled with the
            // bwSurface container color. When enabled, clicking only sets showPayoutDialog to
            // true.
            AktionsKnopf(
                onClick = { showPayoutDialog.value = true },
                enabled = withdrawable >= 20_000L,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = bwCredits,
                    disabledContainerColor = bwSurface,
                ),
            ) {
                // This label is a literal string, unlike the texts above, which come from string
                // resources.
                Text("Auszahlen", fontSize = 12.sp)
            }
        }
    }
}
}
