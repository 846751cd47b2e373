package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.State

class CommunityScreenFiltersCallback(private val viewModel: CommunityViewModel, private val state: State<CommunityUiState>) :
    (String, List<String>, Boolean, Boolean) -> Unit {
    /**
     * The state goes before the view model, and the text, list and flags are passed on unchanged.
     */
    override fun invoke(text: String, items: List<String>, firstFlag: Boolean, secondFlag: Boolean) = onFiltersApplied(
        state,
        viewModel,
        text,
        items,
        firstFlag,
        secondFlag,
    )
}

// Starts a poll in the community selected when the poll is sent: question, answers, multiple
// choice and results only at the end.
private fun onFiltersApplied(
    state: State<CommunityUiState>,
    viewModel: CommunityViewModel,
    text: String,
    items: List<String>,
    firstFlag: Boolean,
    secondFlag: Boolean,
) {
    val community = state.value.selectedCommunity ?: return
    viewModel.createCommunityPoll(community.id, text, items, firstFlag, secondFlag) {}
}
