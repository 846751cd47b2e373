package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.MutableState

internal class LiveModerationLambda6(
    private val state: MutableState<String?>,
    private val state1: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {
    /**
     * Both actions get the same two states. classId 0 runs the first; any other value runs the
     * second.
     */
    override operator fun invoke() {
        return when (classId) {
            0 -> LiveModerationKt.onFirstModStateAction(state, state1)
            else -> LiveModerationKt.onSecondModStateAction(state, state1)
        }
    }
}
