/*
 * Turns each follower username from a flow into a localized new-follower toast on the host view
 * model.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class FollowerToastCollector(
    private val scope: CoroutineScope,
    private val viewModel: HostStreamViewModel,
) : FlowCollector<String> {
    override suspend fun emit(uname: String) {
        // Launching in the given scope lets emit return at once, without waiting for the toast
        // call to finish.
        scope.launch {
            viewModel.showToast(AppTexte.s(R.string.hostbody_new_follower, uname))
        }
    }
}
