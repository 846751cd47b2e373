package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Renders the sheet from caller-supplied data. filtersInCategory is shown as given and is not
 * re-filtered here by selectedCategory, which the caller shares as state.
 */
class NewFilterBottomSheetContent(
    private val activeFilter: AppFilter,
    private val filtersInCategory: List<AppFilter>,
    private val onFilterSelect: (AppFilter) -> Unit,
    private val selectedCategory: MutableState<FilterCategory>,
) {
    /**
     * When activeFilter changes, the top box crossfades: the new box fades in over 200 ms while
     * the old one fades out over 150 ms.
     */
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // navigationBarsPadding keeps the bottom of the sheet above the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Active filter box at top ──────────────────────
            AnimatedContent(
                targetState = activeFilter,
                transitionSpec = {
                    fadeIn(animationSpec = tween(200)) togetherWith
                        fadeOut(animationSpec = tween(150))
                },
                label = "active_filter"
            ) { filter ->
                NewFilterBottomSheetActiveFilter(filter,onFilterSelect)
            }

            HintergrundZeile()
            // ── Category Chips ────────────
            FilterCategory.entries.filter { it != FilterCategory.NONE }.let { categories ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // NONE is dropped above, so it never gets a chip. The other entries appear in
                    // declaration order.
                    categories.forEach { category ->
                        val isSelected = selectedCategory.value == category
                        // A tap only writes the shared category state, and isSelected is re-read
                        // on recomposition. Selected chips get a 15% white fill and no border;
                        // unselected chips are transparent with an 8% white outline.
                        Surface(
                            onClick = {
                                selectedCategory.value = category
                            },
                            shape = RoundedCornerShape(20.dp),
                            color = if (isSelected) Color.White.copy(0.15f) else Color.Transparent,
                            border = if (isSelected) null
                            else BorderStroke(1.dp, Color.White.copy(0.08f)),
                        ) {
                            FilterCategoryChip(category, isSelected)
                        }
                    }
                }
            }

            Spacer(Modifier.height(12.dp))

            // ── Filter items grid ─────────────────────────────────────────
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 320.dp)
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each cell receives activeFilter so it can mark the current filter. An empty list
                // gives an empty grid, and past 320 dp the grid scrolls.
                items(filtersInCategory.size) { index ->
                    NewFilterBottomSheetItem(filtersInCategory[index],activeFilter,onFilterSelect)

                }
            }

        }
    }
}
