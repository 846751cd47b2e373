/*
 * Draws one category chip in a lazy list, where every chip shares one state holding the active
 * category id and a click writes this chip's id into it.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.editor.KatalogKategorie

/** Looks-Ring-Eintrag: Kategorie-Chip, ein Klick macht die Kategorie zur aktiven. */
@Composable
internal fun LazyItemScope.LooksRingItem(
    item: KatalogKategorie,
    selectedKat: MutableState<String>,
) {
    // Reading the shared state here recomposes this chip whenever any chip changes the selection.
    // If no chip's id matches the stored value, no chip is highlighted.
    val selected = item.id == selectedKat.value
    // Clickable comes before padding, so the padded area is also tappable. The zero-radius clip
    // leaves the background rectangular.
    Text(
        kategorieName(item.id, item.name),
        color = if (selected) Color.White else Color.White.copy(alpha = 0.65f),
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
        modifier = Modifier
            .clip(RoundedCornerShape(0.dp))
            .background(if (selected) KameraFarben.lila else Color.Transparent)
            .clickable { selectedKat.value = item.id }
            .padding(horizontal = 12.dp, vertical = 5.dp)
    )
}
