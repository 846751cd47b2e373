/*
 * Renders one filter chip in a lazy list for the tab at tabIndex, so tabIndex must be a valid
 * index into items. The chip is selected when its tab key equals the shared selectedTab value. A
 * click writes the key back into that state, which recomposes every chip that reads it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.components.WBFilterChip

class ProfileFeedTabItem(
    private val items: List<String>,
    private val libraryState: State<Any?>,
    private val myClipsLoaded: State<Any?>,
    private val allClips: List<Clip>,
    private val selectedTab: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        tabIndex: Int,
    ) {
        val tab: String
        tab = this.items[tabIndex]
        // A null count leaves the label bare. Otherwise a label "X" with count 3 becomes "X · 3".
        val createdCount = tabCountOrNull(libraryState, myClipsLoaded, allClips, tab)
        val tabLabel = profileTabLabel(tab = tab)
        val textLabel: String
        if (createdCount == null) {
            textLabel = tabLabel
        } else {
            textLabel = tabLabel + " · " + createdCount
        }
        WBFilterChip(
            label = textLabel,
            selected = this.selectedTab.value == tab,
            onClick = { selectedTab.value = tab },
        )
    }
}
