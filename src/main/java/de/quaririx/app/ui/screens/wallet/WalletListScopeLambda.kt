/*
 * Wraps buildWalletList as a LazyListScope content lambda that holds the wallet state, view model,
 * tab state and callback.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class WalletListScopeLambda(
    private val uiState: State<WalletState>,
    private val model: WalletViewModel,
    private val callback: () -> Unit,
    private val mutableState: MutableState<WalletTab>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The argument order differs from the constructor: mutableState comes before callback.
        buildWalletList(uiState, model, mutableState, callback, scope)
    }
}
