/*
 * Builds one gift grid cell: picks the item by index, derives selection and affordability, and
 * passes a remembered select action to GiftGridItem.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Grid cell for one gift; selection is tracked in selectedGift.
@Composable
internal fun LazyGridItemScope.GiftPanelItemContent(
    items: List<GiftItem>,
    balance: Long,
    selectedGift: MutableState<GiftItem?>,
    index: Int
) {
    val item = items[index]
    val isSelected = selectedGift.value?.id == item.id
    // Planned gifts never count as affordable; a balance of 100 affords a price of 100 but not
    // 101.
    val canAfford = !item.isPlanned && balance >= item.price
    val onSelect = remember(item) { GiftPanelSelectAction(item, selectedGift) }
    GiftGridItem(item, isSelected, canAfford, onSelect)
}
