package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.State

class CommunityScreenFormCallback(private val viewModel: CommunityViewModel, private val state: State<CommunityUiState>) : (String, String, String) -> Unit {
    /**
     * The three text values are passed on in their order, after the state and view model.
     */
    override fun invoke(first: String, second: String, third: String) = onFormSubmitted(
        state,
        viewModel,
        first,
        second,
        third,
    )
}

// Creates an event in the community selected when it is sent: title, description and a start
// that stays unset when left blank.
private fun onFormSubmitted(
    state: State<CommunityUiState>,
    viewModel: CommunityViewModel,
    first: String,
    second: String,
    third: String,
) {
    val community = state.value.selectedCommunity ?: return
    viewModel.createCommunityEvent(community.id, first, second, third.ifBlank { null }) {}
}
