/*
 * Renders the right panel for the selected community with its host and guest lists, offering only
 * a close action.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class RightPanelContent(
    private val state: State<CommunityUiState>,
    private val tableHosts: State<List<GuestInfo>>,
    private val tableGuests: State<List<GuestInfo>>,
    private val showRightPanel: MutableState<Boolean>,
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // State values are read inside composition, so later changes to them recompose the panel;
        // closing just clears showRightPanel.
        RightPanel(
            community = state.value.selectedCommunity,
            hosts = tableHosts.value, guests = tableGuests.value,
            onClose = { showRightPanel.value = false },
        )
    }
}
