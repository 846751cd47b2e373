/*
 * Runs one of four wallet actions chosen by kind, casting the two stored values to that branch's
 * types; values that don't match the kind throw ClassCastException only when invoked.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler

// No-argument action holding two captured values; [kind] selects the body.
class PairAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    /**
     * Stores viewModel as first and action as second, matching what branch 2 reads.
     */
    constructor(action: Function0<*>, viewModel: WalletViewModel) : this(2, viewModel, action)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> shopDialogAction(first as WalletViewModel, second as MutableState<*>)
            1 -> openCurrencyLink(first as UriHandler, second as Function0<*>)
            2 -> walletMenuAction(second as Function0<*>, first as WalletViewModel)
            else -> {
                val text = first as String
                applyWalletText(second as MutableState<*>, text)
            }
        }
    }
}
