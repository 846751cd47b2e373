/*
 * Draws one filter chip for an audience option, shown as selected when the caller's selected id
 * equals the option's id. A click hands the whole option to onSelect and does not change the
 * selection itself, so the caller must update the selected id. A selected chip shows a check icon
 * and accent-tinted container, icon and border. An unselected chip uses a translucent white label
 * and border.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun UniverseAudienceChip(
    item: UniverseAudienceOption,
    selected: String,
    onSelect: (UniverseAudienceOption) -> Unit,
    accentColor: Color
) {
    // The same id comparison drives selected, the leading icon and the border, so all three agree.
    // The check icon has no content description because the selected state already carries that
    // meaning.
    FilterChip(
        selected = selected == item.id,
        onClick = { onSelect(item) },
        label = { Text(item.label, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        leadingIcon = if (selected == item.id) { { Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(16.dp)) } } else null,
        colors = FilterChipDefaults.filterChipColors(
            labelColor = Color.White.copy(alpha = 0.72f),
            selectedContainerColor = accentColor.copy(alpha = 0.20f),
            selectedLabelColor = Color.White,
            selectedLeadingIconColor = accentColor
        ),
        border = FilterChipDefaults.filterChipBorder(
            borderColor = Color.White.copy(alpha = 0.16f),
            selectedBorderColor = accentColor.copy(alpha = 0.55f),
            enabled = true,
            selected = selected == item.id
        )
    )
}
