/*
 * Draws one string pair as a clickable rounded tile in a lazy list, using the same shape and
 * colours as the guest tile but showing only text. The pair's first value is an identifier kept in
 * a shared MutableState<String>, and its second value is the visible label. A click writes the
 * identifier into that state, which recomposes every tile reading it.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/** Selectable tile for one collection entry; the entry is active when its first value matches the current one. */
@Composable
internal fun LazyItemScope.PairItemContent(
    items: List<Pair<String, String>>,
    index: Int,
    activeCollection: MutableState<String>,
) {
    val collection = items[index]
    // Only the first element is compared, so entries with the same identifier but different labels
    // are highlighted together.
    val active = activeCollection.value == collection.first
    // Keyed on the state and the pair so a slot reused for a different entry gets a new handler
    // instead of writing the old identifier.
    val selectTile = androidx.compose.runtime.remember(activeCollection, collection) {
        { activeCollection.value = collection.first }
    }
    androidx.compose.material3.Surface(
        onClick = selectTile,
        modifier = androidx.compose.ui.Modifier,
        shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
        color = if (active) de.quaririx.app.ui.theme.WbNeonBlue.copy(alpha = 0.22f) else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.07f),
        border = androidx.compose.foundation.BorderStroke(
            width = 1.dp,
            color = if (active) de.quaririx.app.ui.theme.WbNeonBlue.copy(alpha = 0.55f) else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.10f)
        )
    ) {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.padding(11.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(9.dp)
        ) {
            // Besides the fill and border, inactive labels are dimmed to 62% white, giving a third
            // cue for selection.
            androidx.compose.material3.Text(
                text = collection.second,
                style = MaterialTheme.typography.titleSmall,
                color = if (active) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.62f),
                maxLines = 1,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
            )
        }
    }
}
