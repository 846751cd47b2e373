/*
 * Draws one selectable category chip for a lazy list row, taking the category at the given index
 * from `items`. The shared `selectedCategory` state holds the chosen id. Each chip reads it to
 * decide its own highlight, and a tap writes its own id back, so every chip recomposes with the
 * new selection.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class CategoryItemContent(
    private val items: List<StreamCategory>,
    private val selectedCategory: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val cat = items[index]
        // Selection is matched by id, so the chip is highlighted only when its id equals the
        // stored string exactly.
        val isSelected = selectedCategory.value == cat.id
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (isSelected) SetupRed.copy(alpha = 0.9f) else Color.White.copy(alpha = 0.12f))
                .clickable { selectedCategory.value = cat.id }
                .padding(horizontal = 14.dp, vertical = 7.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(cat.label, color = Color.White, fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal)
        }
    }
}
