/*
 * Runs a no-argument toggle action that holds a read-only State and a MutableState. classId 0
 * calls toggleFromState and any other id calls onToggleClick, and both receive the read-only state
 * first.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Hilfsklasse 8: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda8 : Function0<Any?> {
    @JvmField val classId: Int
    @JvmField val state: State<*>?
    @JvmField val mutableState: MutableState<*>?

    constructor(i: Int, state: MutableState<*>?, state1: State<*>?) {
        classId = i
        this.state = state1
        // The constructor's first state argument becomes mutableState and its third becomes state,
        // so the argument order differs from the field order.
        mutableState = state
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> WalletScreenKt.toggleFromState(state, mutableState)
            else -> WalletScreenKtWalletScreen4.onToggleClick(state, mutableState)
        }
    }
}
