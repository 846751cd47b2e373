/*
 * Shows a labelled, horizontally scrolling row of filter chips built from
 * uiState.availableFilters. A chip counts as selected when its id equals selectedFilterId. A tap
 * sends either that id or null to model.setSelectedFilter, so at most one filter is selected at a
 * time.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
internal fun AnimatedVisibilityScope.FilterChips(uiState: State<UploadUiState>, model: UploadViewModel) {
  Column(
    verticalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    Spacer(Modifier.height(6.dp))
    Text(
      text = "Filter",
      color = WbTextTertiary,
      fontSize = 11.sp,
      fontWeight = FontWeight.SemiBold,
    )
    // horizontalScroll lets a row wider than the screen scroll sideways, and rememberScrollState
    // keeps the offset across recompositions.
    Row(
      modifier = Modifier
          .fillMaxWidth()
          .horizontalScroll(rememberScrollState()),
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.Top,
    ) {
      // Only the first 12 filters are shown; with 15 available, the last 3 never get a chip.
      // Selection is matched by id, so two filters sharing an id would both appear selected.
      uiState.value.availableFilters.take(12).forEach { filter ->
        val selected = uiState.value.selectedFilterId == filter.id
        // A selected chip is tinted with the filter's own thumbColor at 22 percent alpha. The
        // label falls back to categoryLabel when the name is blank or only whitespace.
        FilterChip(
          selected = selected,
          onClick = {
            // Tapping the selected filter again clears the selection
            model.setSelectedFilter(if (uiState.value.selectedFilterId == filter.id) {
              // The click re-reads uiState.value at tap time instead of using the selected value
              // captured at composition, so the toggle follows the current state.
              null
            } else {
              filter.id
            })
          },
          label = {
            Text(
              text = filter.name.ifBlank { filter.categoryLabel },
              fontSize = 10.sp,
              maxLines = 1,
            )
          },
          modifier = Modifier.height(32.dp),
          colors = FilterChipDefaults.filterChipColors(
            containerColor = Color.White.copy(alpha = 0.04f),
            labelColor = WbTextSecondary,
            selectedContainerColor = filter.thumbColor.copy(alpha = 0.22f),
            selectedLabelColor = Color.White,
          ),
        )
      }
    }
  }
}
