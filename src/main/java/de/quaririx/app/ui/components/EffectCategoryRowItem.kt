/*
 * Renders one category name as a filter chip inside a lazy list item. The chip is highlighted when
 * its name equals the selected string, and tapping it passes that name to onSelect.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.EffectCategoryRowItem(selected: String, category: String, onSelect: (String) -> Unit) {
    // Selection is a plain string equality check, so two chips with the same name both appear
    // selected. Long names are cut to one line with an ellipsis.
    FilterChip(
        selected = selected == category,
        onClick = { onSelect(category) },
        label = { Text(category, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1) },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = Color.White.copy(alpha = 0.08f), labelColor = Color.White.copy(alpha = 0.86f),
            selectedContainerColor = Color(0xFFFE2C55), selectedLabelColor = Color.White,
        ),
        border = FilterChipDefaults.filterChipBorder(true, selected == category, Color.Transparent, Color.Transparent),
    )
}
