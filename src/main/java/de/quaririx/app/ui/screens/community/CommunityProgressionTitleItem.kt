/*
 * Draws one progression title as a filter chip. The chip is selected when its title equals the
 * profile's titleKey, and a click reports the title through onSelectTitle.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.data.model.CommunityProgressionProfile
import de.quaririx.app.data.model.CommunityProgressionTitle
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Renders a single `LazyListScope.items` entry of the community progression-title picker.
 */
internal class CommunityProgressionTitleItem(
    private val items: List<CommunityProgressionTitle>,
    private val profile: CommunityProgressionProfile,
    private val onSelectTitle: (CommunityProgressionTitle) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // This is plain string equality, so a titleKey that matches no item leaves every chip
        // unselected, and duplicate titles would mark several chips.
        val selected = item.title == profile.titleKey
        FilterChip(
            selected = selected,
            onClick = remember(onSelectTitle, item) {
                // The action captures this item, so a click always selects the title shown on the
                // chip. A blank title disables the chip, so no click can select it.
                ProgressionTitleSelectAction(onSelectTitle, item)
            },
            label = { ProgressionTitleLabel(item) },
            enabled = item.title.isNotBlank(),
            colors = FilterChipDefaults.filterChipColors(
                containerColor = Color.White.copy(alpha = 0.05f),
                labelColor = wbTextSecondary,
                selectedContainerColor = wbNeonBlue.copy(alpha = 0.26f),
                selectedLabelColor = Color.White,
            ),
        )
    }
}
