/*
 * Draws the community at an index as a bubble. The bubble is selected when its id equals the
 * selected community's id, and its remembered click action selects it.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Community

/**
 * Renders a single `LazyListScope.items` entry of the community switcher.
 */
internal class SwitcherItem(
    private val items: List<Community>,
    private val selectedCommunity: Community?,
    private val onSelectCommunity: (Community) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // With no selected community the safe call gives null, so no bubble is selected unless an
        // item's id is itself null.
        val selected = selectedCommunity?.id == item.id
        CommunityBubble(
            community = item,
            selected = selected,
            onClick = remember(onSelectCommunity, item) {
                SwitcherSelectAction(onSelectCommunity, item)
            },
        )
    }
}
