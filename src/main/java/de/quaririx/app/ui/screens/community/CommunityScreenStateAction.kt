package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

// Runs one of two view model callbacks on the given state, picked by variant.
class CommunityScreenStateAction(private val viewModel: CommunityViewModel, private val state: MutableState<Boolean>, private val variant: Int) :
    () -> Any? {
    /**
     * Any variant other than 0 runs the confirm callback, so only 0 dismisses.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> onDismissWithState(viewModel, state)
        else -> CommunityTableScreenRowAction.onConfirmWithState(viewModel, state)
    }
}
