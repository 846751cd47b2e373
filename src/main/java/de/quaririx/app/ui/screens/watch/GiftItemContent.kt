/*
 * Draws one selectable tab chip for a gift collection. The tab at the given index is read from
 * items, and it counts as selected when its first value equals activeCollection. All tabs share
 * that MutableState, so a click writes the tab's id through GiftTabSelectAction. That recomposes
 * the tabs so the matching one gets the purple highlight.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// One collection tab of the gift sheet; highlighted when it is the active collection.
class GiftItemContent(
    private val items: List<Pair<String, String>>,
    private val activeCollection: MutableState<String>
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, or the lookup throws.
        val tab = items[index]
        val selected = activeCollection.value == tab.first
        // Keying remember on the state and the tab keeps the same click handler across
        // recompositions, and builds a new one only when either changes.
        val onSelect = remember(activeCollection, tab) {
            GiftTabSelectAction(tab, activeCollection)
        }
        // The fill is 28% purple when selected and 7% white otherwise. The border follows the same
        // choice at higher opacity.
        Surface(
            onClick = onSelect,
            shape = RoundedCornerShape(18.dp),
            color = if (selected) WavePurple.copy(alpha = 0.28f) else Color.White.copy(alpha = 0.07f),
            border = BorderStroke(
                width = 1.dp,
                color = if (selected) WavePurple.copy(alpha = 0.58f) else Color.White.copy(alpha = 0.1f)
            )
        ) {
            GiftTabLabel(tab = tab, selected = selected).invoke()
        }
    }

}
