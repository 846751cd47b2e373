/*
 * Draws one genre filter chip in a lazy list, looked up by index in items. All chips share the
 * same selectedGenre state, so at most one genre appears selected at a time.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText2

private class GenreChipItem(
    private val items: List<String>,
    private val selectedGenre: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val genre = items[index]
        // Clicking writes this genre into the shared state, which moves the selection to this
        // chip. Clicking the chip that is already selected keeps it selected. remember(genre)
        // keeps the same click lambda across recompositions while the genre stays the same.
        FilterChip(selected = selectedGenre.value == genre, onClick = remember(genre) { { selectedGenre.value = genre } }, label = { Text(genre) }, colors = FilterChipDefaults.filterChipColors(containerColor = BwSurface, labelColor = BwText2, selectedContainerColor = GamingAccent.copy(alpha = 0.25f), selectedLabelColor = GamingAccent), border = FilterChipDefaults.filterChipBorder(enabled = true, selected = selectedGenre.value == genre, borderColor = Color.White.copy(alpha = 0.08f), selectedBorderColor = GamingAccent.copy(alpha = 0.4f)))
    }
}
