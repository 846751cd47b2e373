/*
 * Wraps a MutableState as a no-argument function; calling it passes that state to onStateClick,
 * ClubHalleKernContent.onStateChange or onStateDismiss.
 */
package de.quaririx.app.club

import androidx.compose.runtime.MutableState

// Several lambdas share this class; lambdaId selects the body that runs.
class ClubHalleKtExternalSyntheticLambda1(state: MutableState<*>, lambdaId: Int) : Function0<Any?> {
    val lambdaId: Int = lambdaId
    val state: MutableState<*> = state

    override fun invoke(): Any? {
        // Ids other than 0 and 1 all reach onStateDismiss.
        return when (lambdaId) {
            0 -> onStateClick(state)
            1 -> ClubHalleKernContent.onStateChange(state)
            else -> onStateDismiss(state)
        }
    }
}
