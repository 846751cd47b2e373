/*
 * Renders a filter panel: a row of equal-width pill tabs built from the tabs labels, followed by
 * the body for whichever index selectedTab holds. Tapping a pill writes its index into
 * selectedTab. That state belongs to the caller, and both the pill highlight and the body switch
 * read it, so one tap restyles the tabs and swaps the body together. Only the third body receives
 * activeFilterIndex and onFilterSelect.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.FilterBottomSheetContent(
    activeFilterIndex: Int,
    onFilterSelect: (Int) -> Unit,
    tabs: List<String>,
    selectedTab: MutableIntState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            tabs.forEachIndexed { i, label ->
                val sel = selectedTab.intValue == i
                // The 19dp corner radius is half of the 38dp height, so each pill has fully round
                // ends. weight(1f) splits the row evenly, so three tabs each get a third of the
                // width minus the two 4dp gaps.
                Box(
                    Modifier
                        .weight(1f)
                        .height(38.dp)
                        .clip(RoundedCornerShape(19.dp))
                        .background(if (sel) Color.White.copy(alpha = 0.18f) else Color.Transparent)
                        .clickable { selectedTab.intValue = i },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        label,
                        color = if (sel) Color.White else Color.White.copy(alpha = 0.5f),
                        fontSize = 13.sp,
                        fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // Only indices 0, 1 and 2 have bodies, so a selectedTab value outside that range leaves
        // the area below the spacer empty without error.
        when (selectedTab.intValue) {
            0 -> OptimizeTab()
            1 -> FaceTab()
            2 -> FilterTab(activeFilterIndex = activeFilterIndex, onFilterSelect = onFilterSelect)
        }
    }
}
