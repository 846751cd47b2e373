/*
 * Draws one channel row of a lazy list from its index, reading the selected channel from the
 * shared UI state, sending clicks to viewModel.selectChannel and sending toggles to umschalten on
 * the eingeklappt state.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ChannelListItemContent(
    private val items: List<Any>,
    private val viewModel: CommunityViewModel,
    private val eingeklappt: MutableState<List<Int>>,
    private val stateDelegate: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val zeile = items[index] as KanalZeile
        val channel = zeile.channel
        val selectedChannel = stateDelegate.value.selectedChannel
        // Rows are compared by id, so with no selection, or a selection with another id, the row
        // is drawn unselected.
        val selected: Boolean =
            selectedChannel != null && selectedChannel.id == channel.id
        ChannelListItem(
            channel = channel,
            isSelected = selected,
            onClick = { viewModel.selectChannel(channel) },
            zeile = zeile,
            onToggle = { eingeklappt.umschalten(channel.id) },
        )
    }
}
