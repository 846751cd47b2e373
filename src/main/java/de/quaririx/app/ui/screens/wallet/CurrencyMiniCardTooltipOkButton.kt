/*
 * Shows an "OK" text button that closes the currency card's tooltip by setting the shared
 * showTooltip flag to false. A click runs a remembered WalletScreenKtExternalSyntheticLambda1 with
 * id 2. That lambda calls hideTooltip, which passes the work to setTooltipHidden.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Hilfsklasse 2: Tooltip-Schaltfläche der CurrencyMiniCard
internal class CurrencyMiniCardTooltipOkButton(
    @JvmField val showTooltip: MutableState<Boolean>?,
) {

    // de.quaririx.app.ui.screens.wallet.CurrencyMiniCard.<anonymous> (WalletScreen.kt:737)
    @Composable
    operator fun invoke() {
        val state = showTooltip
        // Klick-Lambda nur einmal anlegen und merken
        // Id 2 routes to hideTooltip, so this button closes the tooltip.
        val function = remember { WalletScreenKtExternalSyntheticLambda1(state, 2) }
        TextButton(onClick = { function() }) { Text("OK") }
    }

    companion object {
        @JvmStatic
        fun hideTooltip(state: MutableState<*>?): Unit {
            return setTooltipHidden(state)
        }

        private fun setTooltipHidden(state: MutableState<*>?): Unit {
            @Suppress("UNCHECKED_CAST")
            (state as MutableState<Boolean>?)?.value = false
            return Unit
        }
    }
}
