package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

/**
 * Übernimmt gemeldete Credits direkt; ohne Wert wird das Wallet neu geladen.
 */
class StreamFeedViewModelOneCollector(private val model: StreamFeedViewModel) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        // Zero is a real amount and gets stored; only null triggers the reload.
        if (value != null) {
            model._walletCredits.value = value
        } else {
            model.loadWallet(true)
        }
    }
}
