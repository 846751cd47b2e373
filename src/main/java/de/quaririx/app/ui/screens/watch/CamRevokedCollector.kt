/*
 * On each revocation signal, sets the revoked flag and clears any previously granted cam token.
 */
package de.quaririx.app.ui.screens.watch

class CamRevokedCollector(private val viewModel: WatchViewModel) : kotlinx.coroutines.flow.FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._camRevoked.value      = true
        viewModel._camGranted.value      = null
    }
}
