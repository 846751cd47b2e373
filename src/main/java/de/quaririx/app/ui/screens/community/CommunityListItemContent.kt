package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Community

/**
 * Draws one community row and marks it selected when the ids match.
 */
internal class CommunityListItemContent(
    private val items: List<Any>,
    private val viewModel: CommunityViewModel,
    private val stateDelegate: State<CommunityState>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Throws ClassCastException if an item in items is not a Community.
        val community = items[index] as Community
        val selectedCommunity = stateDelegate.value.selectedCommunity
        // Compares by id, so a changed copy of the same community still counts as selected.
        val selected: Boolean =
            selectedCommunity != null && selectedCommunity.id == community.id
        CommunityListItem(
            community = community,
            selected = selected,
            onClick = { viewModel.selectCommunity(community) },
            `$composer` = composer,
            `$changed` = 0,
        )
    }
}
