/*
 * Runs a no-argument action on a MutableState flag, and classId picks the action: 0 sets the flag
 * true, 1 toggles it, 2 hides the tooltip, and 3 or any other id sets it false.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.MutableState

// Hilfsklasse 1: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda1(
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val id = classId
        val state = state
        @Suppress("UNCHECKED_CAST")
        val flag = state as MutableState<Boolean>?
        return when (id) {
            0 -> { flag?.value = true }
            1 -> flag?.let { it.value = !it.value }
            2 -> CurrencyMiniCardTooltipOkButton.hideTooltip(state)
            3 -> { flag?.value = false }
            else -> { flag?.value = false }
        }
    }
}
