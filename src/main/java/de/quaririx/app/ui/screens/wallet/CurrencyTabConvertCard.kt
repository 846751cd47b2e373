/*
 * Draws the wallet card that shows the conversion rates and a full-width button for converting
 * Funken. The class is a composable function of a LazyItemScope, so an instance can be passed
 * directly as lazy list item content. It reads the wallet balance and the loading flag from the
 * WalletUiState given at construction. A tap calls WalletViewModel.convertFunken. Because the
 * state is a constructor value, a new balance or loading flag appears only in an instance built
 * with that newer state.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwRunen
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

internal class CurrencyTabConvertCard(
    private val state: WalletUiState,
    private val viewModel: WalletViewModel,
) : @Composable ((LazyItemScope) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = bwCard),
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(stringResource(R.string.shopscr_convert_title), color = bwText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Text(stringResource(R.string.shopscr_rate_funken_rune), color = bwText2, fontSize = 14.sp)
                Text(stringResource(R.string.shopscr_rate_rune_credits), color = bwText2, fontSize = 14.sp)
                Spacer(modifier = Modifier.height(12.dp))
                // If the wallet or its balances are null, the balance counts as 0. The button is
                // then disabled and its label shows 0.
                val funkenBalance = state.wallet?.balances?.funken ?: 0L
                // Conversion needs at least 200 Funken and no running request
                val canConvert = funkenBalance >= 200L && !state.isLoading
                // For example, 250 Funken with no running request enables the button. At 199
                // Funken, or while isLoading is true, the button stays disabled and taps do
                // nothing.
                AktionsKnopf(
                    onClick = { viewModel.convertFunken() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canConvert,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = bwRunen),
                ) {
                    // The current balance is passed as the format argument of the label resource,
                    // so the button text always matches the value used for canConvert.
                    Text(
                        text = stringResource(R.string.shopscr_convert_button, funkenBalance),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
