/*
 * Reloads the wallet balance whenever a value arrives, ignoring the value itself.
 */
package de.quaririx.app.ui.screens.watch

class WalletBalanceCollector(private val viewModel: WatchViewModel) : kotlinx.coroutines.flow.FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.loadWalletBalance()
    }
}
