/*
 * Renders one lazy-list entry of the currency tab as a card that hosts CurrencyTabCardContent with
 * the same state and model.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CurrencyTabItem(
    private val state: WalletUiState,
    private val model: WalletViewModel,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The container is transparent and its 16 dp corners match the inner gradient box, so only
        // that gradient shows. The card's ColumnScope is passed on as this.
        Card(
            shape  = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        ) {
            CurrencyTabCardContent(state, model)(this)
        }
        return Unit
    }
}
