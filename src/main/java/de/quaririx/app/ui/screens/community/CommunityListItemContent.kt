/*
 * Draws one community row of a lazy list from its index, marking it selected through the UI
 * state's selectedCommunity and sending clicks to viewModel.selectCommunity.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Community

internal class CommunityListItemContent(
    private val items: List<Any>,
    private val viewModel: CommunityViewModel,
    private val stateDelegate: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An item that is not a Community makes this cast throw ClassCastException.
        val community = items[index] as Community
        val selectedCommunity = stateDelegate.value.selectedCommunity
        val selected: Boolean =
            selectedCommunity != null && selectedCommunity.id == community.id
        CommunityListItem(
            community = community,
            isSelected = selected,
            onClick = { viewModel.selectCommunity(community) },
        )
    }
}
