/*
 * Dispatches on classId to one of three functions called on index with state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Shared holder for several lambdas; classId selects which one runs.
class RaidDialogSyntheticLambda(
    private val index: Int,
    private val classId: Int,
    private val state: MutableState<Any?>,
) : () -> Any? {

    override fun invoke(): Any? = when (classId) {
        0 -> index.raidDialog4Lambda(state)
        // For classId 1 and any value other than 0, state must be a MutableIntState, or the cast
        // throws ClassCastException.
        1 -> index.adminPanelLambda(state as MutableIntState)
        else -> index.filterBottomSheetLambda(state as MutableIntState)
    }
}
