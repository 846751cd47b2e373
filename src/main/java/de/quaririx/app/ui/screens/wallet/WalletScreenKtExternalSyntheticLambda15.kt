/*
 * Runs a one-argument callback on a MutableState, and classId picks which one: 0 builds list
 * content, 1 handles a text change, and any other id handles a submit.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

// Hilfsklasse 15: classId wählt, welches Lambda aufgerufen wird
class WalletScreenKtExternalSyntheticLambda15(
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val id = classId
        val state = state
        return when (id) {
            // The argument is cast to the type each handler expects, so an argument of the wrong
            // type throws ClassCastException.
            0 -> WalletScreenKt.walletListContent(state, o as LazyListScope?)
            1 -> WalletScreenKtWalletScreen5.onValueChange(state, o as String?)
            else -> WalletScreenKtWalletScreen5.onSubmit(state, o as String?)
        }
    }
}
