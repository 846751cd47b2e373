/*
 * Packs an activity, a state and a classId into a no-argument Function0 whose invoke passes both
 * stored values to one MainActivityOnCreateLambdas handler.
 */
package de.quaririx.app

import androidx.compose.runtime.MutableState

// Dispatches to one of three handlers, selected by classId.
class `MainActivity$onCreate$lambda`(
    private val activity: MainActivity,
    private val state: MutableState<*>,
    private val classId: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Any classId besides 0 or 1, negatives included, reaches lambda2.
        when (classId) {
            0 -> MainActivityOnCreateLambdas.lambda0(activity, state)
            1 -> MainActivityOnCreateLambdas.lambda1(activity, state)
            else -> MainActivityOnCreateLambdas.lambda2(activity, state)
        }
    }
}
