/*
 * Runs one of two bodies chosen by kind, casting the three stored values and the argument to that
 * branch's types; a wrong pairing throws ClassCastException.
 */
package de.quaririx.app.ui.screens.wallet

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

// Single-argument callback holding three captured values; [kind] selects the body.
class TripleCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                currencyListItems(first as WalletUiState, second as WalletViewModel, third as Function0<*>, scope)
            }
            else -> {
                // Any kind other than 0 lands here and expects a DisposableEffectScope instead of
                // a LazyListScope.
                val scope = arg as DisposableEffectScope
                creditsBillingEffect(first as PlayCreditsViewModel, second as Context, third as State<*>, scope)
            }
        }
    }
}
