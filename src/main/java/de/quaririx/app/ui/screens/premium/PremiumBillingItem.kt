/*
 * Shows the premium screen's billing message as a lazy list item and reads the current purchase
 * state on each recomposition.
 */
package de.quaririx.app.ui.screens.premium

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.ui.screens.wallet.PurchaseState

internal class PremiumBillingItem(
    private val purchaseState: State<PurchaseState>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PremiumBillingStateMessage(purchaseState.value)
    }
}
