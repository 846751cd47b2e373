/*
 * Shows the Funken and Runen balances side by side as two equal-width mini cards. The row reads
 * state.value during composition, so it recomposes when the wallet state changes.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwFunken
import de.quaririx.app.ui.theme.bwRunen

@Composable
internal fun LazyItemScope.WalletCurrencyItem(
    state: State<WalletUiState>,
) {
    // Both cards take weight(1f), so on a 360dp row each gets (360 - 12) / 2 = 174dp.
    Row(
        Modifier.fillMaxWidth(),
        Arrangement.spacedBy(12.dp),
        Alignment.Top
    ) {
        // A null wallet or balances object shows 0 rather than nothing. The currency names are
        // literals, while the hint and tooltip come from string resources.
        CurrencyMiniCard(
            "Funken", state.value.wallet?.balances?.funken ?: 0L, Icons.Filled.AutoAwesome,
            Brush.linearGradient(
                listOf(bwFunken, Color(0xFF0066CC))
            ),
            Modifier.weight(1f), stringResource(R.string.wallet_funken_hint),
            stringResource(R.string.wallet_funken_tooltip)
        )
        CurrencyMiniCard(
            "Runen", state.value.wallet?.balances?.runen ?: 0L, Icons.Filled.Diamond,
            Brush.linearGradient(
                listOf(bwRunen, Color(0xFF6600CC))
            ),
            Modifier.weight(1f), stringResource(R.string.wallet_runen_hint),
            stringResource(R.string.wallet_runen_tooltip)
        )
    }
}
