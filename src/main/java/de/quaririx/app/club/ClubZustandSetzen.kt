/*
 * Wraps a MutableState as a no-argument function; calling it passes that state to onStateClick,
 * ClubHalleKernContent.onStateChange or onStateDismiss.
 */
package de.quaririx.app.club

import androidx.compose.runtime.MutableState

// Several lambdas share this class; lambdaId selects the body that runs.
class ClubZustandSetzen(state: MutableState<Boolean>, lambdaId: Int) : () -> Unit {
    val lambdaId: Int = lambdaId
    val state: MutableState<Boolean> = state

    override fun invoke() {
        // Ids other than 0 and 1 all reach onStateDismiss.
        when (lambdaId) {
            // ClubProbe: back press closes the test hall.
            0 -> state.value = false
            // ClubHalleBoxContent: the GL view reports it is broken.
            1 -> state.value = true
            // ClubProbe: the GL view's off button closes the test hall.
            else -> state.value = false
        }
    }
}
