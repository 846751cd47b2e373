/*
 * Draws one platform filter chip of a lazy list by index. The chip shows as selected when the
 * shared selectedPlatform state equals its string, and clicking it stores that string. Only chips
 * whose string equals the stored value appear selected, so a single chip is selected unless the
 * list holds duplicates.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText2

class PlatformChipItem(
    private val items: List<String>,
    private val selectedPlatform: androidx.compose.runtime.MutableState<String?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val platform = items[i]
        // Clicking a chip that is already selected stores the same value again, so the chip stays
        // selected rather than toggling off.
        FilterChip(
            selected = selectedPlatform.value == platform,
            onClick = { selectedPlatform.value = platform },
            label = { Text(platform) },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = bwSurface,
                labelColor = bwText2,
                selectedContainerColor = GamingAccent.copy(alpha = 0.2f),
                selectedLabelColor = GamingAccent
            ),
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = selectedPlatform.value == platform,
                borderColor = Color.White.copy(alpha = 0.08f),
                selectedBorderColor = GamingAccent.copy(alpha = 0.4f)
            )
        )
    }
}
