/*
 * Draws one community row of a lazy list from its index, marking it selected when its id matches
 * the selected community's id.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.Community

internal class LeftPanelCommunityItem(
    private val items: List<Community>,
    private val selectedCommunity: Community?,
    private val onSelectCommunity: (Community) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the list's item count must equal items.size.
        val community = items[index]
        PanelCommunityItem(
            community = community,
            selected = selectedCommunity?.id == community.id,
            onClick = { onSelectCommunity(community) }
        )
    }
}
