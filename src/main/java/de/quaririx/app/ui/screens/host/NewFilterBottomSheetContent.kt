/*
 * Renders a filter picker sheet with three parts: a box for the active filter at the top, a row of
 * category chips, and a four-column grid of the filters handed in. Every filter choice leaves
 * through onFilterSelect, whether it comes from a grid cell or from the reset mark in the active
 * box. Chip taps only write the shared selectedCategory state. The class keeps no filter state of
 * its own, so the shown active filter and grid change only when the caller passes new values.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * selectedCategory is the only constructor value this code writes; the caller holds the same
 * MutableState and sees each chip tap.
 */
class NewFilterBottomSheetContent(
    private val activeFilter: AppFilter,
    private val filtersInCategory: List<AppFilter>,
    private val onFilterSelect: (AppFilter) -> Unit,
    private val selectedCategory: MutableState<FilterCategory>,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // When activeFilter changes, the top box cross-fades, keyed on AppFilter equality: the new
        // box fades in over 200 ms while the old one fades out over 150 ms. navigationBarsPadding
        // keeps the bottom of the column clear of the system navigation bar.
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
                    // NONE is left out, so no chip can set selectedCategory to NONE. Each other
                    // FilterCategory entry gets one chip, in declaration order.
                    categories.forEach { category ->
                        val isSelected = selectedCategory.value == category
                        // A tap only stores the category. The grid shows filtersInCategory exactly
                        // as passed in, and this class does not narrow it by selectedCategory.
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
                // Cells are built by index over filtersInCategory. The grid is capped at 320 dp
                // tall and scrolls past that. An empty list leaves only the 16 dp bottom content
                // padding.
                items(filtersInCategory.size) { index ->
                    NewFilterBottomSheetItem(filtersInCategory[index],activeFilter,onFilterSelect)

                }
            }

        }
    }
}

/**
 * Kasten des aktiven Filters oben im Blatt: Symbol in der Filterfarbe, Name und Kategorie. Ein
 * Tipp auf „✕“ setzt den Filter auf den ersten Filter ohne Kategorie (kein Filter) zurück, sonst
 * wählt er denselben Filter erneut.
 */
@Composable
internal fun NewFilterBottomSheetActiveFilter(filter: AppFilter, onFilterSelect: (AppFilter) -> Unit) {
    // The box is tinted with the filter's own color, a fill at 18% alpha and a border at 45%
    // alpha, and uses one 16 dp shape for both clip and border so they line up. Padding before the
    // clip acts as an outer margin; padding after it spaces the contents.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(filter.color.copy(alpha = 0.18f))
            .border(1.dp, filter.color.copy(alpha = 0.45f), RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(filter.icon, fontSize = 22.sp)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the name column the remaining width, so a long name ellipsizes instead
        // of pushing the reset mark off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(filter.name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(filter.category.label, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
        }
        // The reset mark appears only while a filter with a category is active.
        if (filter.category != FilterCategory.NONE) {
            // It shows NONE's icon. On tap it copies the current filter, sets id to "none", takes
            // name, category and icon from NONE, clears matrix and hasAura, and keeps every other
            // field such as color and isPremium.
            Text(
                FilterCategory.NONE.icon,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 16.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .clickable { onFilterSelect(filter.copy(id = "none", name = FilterCategory.NONE.label, category = FilterCategory.NONE, icon = FilterCategory.NONE.icon, matrix = null, hasAura = false)) }
                    .padding(6.dp),
            )
        }
    }
}

/** Inhalt eines Kategorie-Chips: Symbol und Name, der gewählte fett und voll weiß. */
@Composable
internal fun FilterCategoryChip(category: FilterCategory, isSelected: Boolean) {
    // maxLines = 1 keeps chips one line tall. No overflow is set, so a long label is clipped
    // rather than ellipsized.
    Text(
        "${category.icon} ${category.label}",
        color = if (isSelected) Color.White else Color.White.copy(alpha = 0.6f),
        fontSize = 12.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        maxLines = 1,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/**
 * Zelle im Filter-Raster: Symbol auf der Filterfarbe und Name darunter; der aktive Filter ist
 * weiß umrandet, Premium-Filter tragen einen Stern. Ein Tipp wählt den Filter.
 */
@Composable
internal fun NewFilterBottomSheetItem(filter: AppFilter, activeFilter: AppFilter, onFilterSelect: (AppFilter) -> Unit) {
    // The active cell is matched by id, not by whole-object equality, so a changed copy with the
    // same id still counts as active. The reset filter's id "none" highlights a cell only if one
    // carries that id.
    val aktiv = filter.id == activeFilter.id
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable { onFilterSelect(filter) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tile is square and sized by the column width through aspectRatio(1f). The active
        // tile gets a 2 dp white border; the others get a 1 dp border in 8% white.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(filter.color.copy(alpha = 0.35f))
                .border(if (aktiv) 2.dp else 1.dp, if (aktiv) Color.White else Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(filter.icon, fontSize = 22.sp)
            if (filter.isPremium) {
                // Box stacks its children, so the star lies over the centred icon in the top-end
                // corner of the tile.
                Text("⭐", fontSize = 10.sp, modifier = Modifier.align(Alignment.TopEnd).padding(3.dp))
            }
        }
        Spacer(Modifier.height(4.dp))
        // Unlike the chip text, the name below the tile ellipsizes when it overflows one line.
        Text(
            filter.name,
            color = if (aktiv) Color.White else Color.White.copy(alpha = 0.7f),
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
