/*
 * Renders the left navigation panel from the current community UI state. Its callbacks either make
 * selections in the view model or close the panel.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class LeftPanelContent(
    private val viewModel: CommunityViewModel,
    private val onNavigateToGlobe: () -> Unit,
    private val eingeklappteKanaele: MutableState<List<Int>>,
    private val state: State<CommunityUiState>,
    private val showLeftPanel: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Every callback except community selection sets showLeftPanel to false. Channel selection
        // closes the panel after the view-model call, while the globe click closes it before
        // navigating. The collapsed-channel state is passed as the mutable holder itself.
        LeftPanel(
            community = state.value.selectedCommunity, channels = state.value.channels,
            selectedChannel = state.value.selectedChannel, allCommunities = state.value.communities,
            onSelectCommunity = { viewModel.selectCommunity(it) },
            onSelectChannel = {
                viewModel.selectChannel(it)
                showLeftPanel.value = false
            },
            onMemberClick = { showLeftPanel.value = false },
            onGlobeClick = {
                showLeftPanel.value = false
                onNavigateToGlobe()
            },
            eingeklappteKanaele = eingeklappteKanaele,
        )
    }
}
