/*
 * Shows a success message as a rounded card for a lazy list. The card is tinted with BwSuccess at
 * 15% alpha, and its inner layout is left to WalletSuccessMessage.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.BwSuccess

/** Lazy-List item wrapper for [MessageCardContent]. */
internal class MessageCardItem(
    private val msg: String,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = BwSuccess.copy(alpha = 0.15f)),
        ) {
            // The with block makes a new WalletSuccessMessage the receiver, so its invoke() draws
            // the message inside this card's content.
            with(WalletSuccessMessage(msg)) { invoke() }
        }
    }
}
