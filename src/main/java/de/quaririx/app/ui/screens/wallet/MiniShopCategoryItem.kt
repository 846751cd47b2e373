/*
 * Renders one category chip of a lazy list, chosen by index from items. A chip counts as selected
 * when its key equals the value in selectedCatState. A selected chip gets a BwAccent background
 * and white bold text. Clicking writes the chip's key into that same state, so on recomposition
 * this chip shows as selected and every other chip as unselected.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwText2

/**
 * Kategorie-Chip im Mini-Shop.
 */
class MiniShopCategoryItem(
    private val items: List<ShopCategory>,
    private val selectedCatState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val cat = items[index]
        // If two categories share a key, both chips are marked selected at the same time.
        val selected = cat.key == selectedCatState.value
        // remember(cat) keeps one SelectCategoryAction per category and rebuilds it only when the
        // category at this index changes.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (selected) BwAccent else BwCard)
                .clickable(onClick = remember(cat) { SelectCategoryAction(cat, selectedCatState) })
                .padding(horizontal = 14.dp, vertical = 7.dp),
        ) {
            Text(
                "${cat.emoji} ${cat.label}",
                color = if (selected) Color.White else BwText2,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
