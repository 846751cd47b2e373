/*
 * Runs one of two bodies chosen by kind, casting the stored value and the argument to that
 * branch's types; a mismatch throws ClassCastException.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.grid.LazyGridScope

// Single-argument callback holding one captured value; [kind] selects the body.
class SingleValueCallback(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        val selected = kind
        val value = captured
        return when (selected) {
            // Only kind 0 comes here; every other kind expects a String argument.
            0 -> cosmeticGridItems(value as List<*>, arg as LazyGridScope)
            else -> onWalletTextSubmit(value as WalletViewModel, arg as String)
        }
    }
}
