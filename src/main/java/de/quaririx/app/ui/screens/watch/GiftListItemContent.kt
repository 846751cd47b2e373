/*
 * Draws one collection chip in a lazy list. The pair at the given index is read as an id and a
 * label. The chip is active when its id equals the shared state, and a click writes that id into
 * the state, so every chip reading the state updates its highlight.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LazyItemScope.GiftListItemContent(
    items: List<Pair<Any?, Any?>>,
    activeCollectionState: MutableState<String?>,
    index: Int,
) {
    run {
        // The cast checks only that the element is a Pair. A component that is not a String fails
        // when it is read as one.
        val collection = items[index] as Pair<String, String>
        val active = activeCollectionState.value == collection.first
        // Keyed on the state and the pair, so the same lambda is reused across recompositions and
        // rebuilt only when either changes.
        val onClick: () -> Unit = remember(activeCollectionState, collection) {
            { activeCollectionState.value = collection.first }
        }
        // Active chips get a 16% white fill and a WavePulseRed border at 65% alpha. Inactive chips
        // get a 7% fill and a white border at 10%.
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(18.dp),
            color = Color.White.copy(alpha = if (active) 0.16f else 0.07f),
            border = BorderStroke(1.dp, (if (active) WavePulseRed else Color.White).copy(if (active) 0.65f else 0.1f)),
        ) {
            Text(
                collection.second,
                modifier = Modifier.padding(horizontal = 11.dp, vertical = 7.dp),
                color = if (active) Color.White else Color.White.copy(alpha = 0.58f),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
