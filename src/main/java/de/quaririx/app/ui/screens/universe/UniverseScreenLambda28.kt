package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState

/** Host filter callback selected by the variant. */
class UniverseScreenLambda28(
    private val onHostFilterChange: (String) -> Unit,
    private val variant: Int,
    private val selectedHostId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Only variant 0 runs stateFunctionLambda. Every other value runs hostFilterStateLambda.
        when (variant) {
            0 -> stateFunctionLambda(onHostFilterChange, selectedHostId)
            else -> hostFilterStateLambda(onHostFilterChange, selectedHostId)
        }
    }
}
