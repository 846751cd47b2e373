/*
 * Draws one filter chip in a lazy list. The index picks a filter and its label resource from
 * items, and the chip is highlighted when that filter equals the one in the current
 * StreamsUiState. A tap runs a StreamFilterSelectAction built for the view model and that filter.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

class StreamsFilterItem(private val items: List<Pair<StreamFilter, Int>>, private val viewModel: StreamsViewModel, private val stateDelegate: State<StreamsUiState>) {
    @Composable
    operator fun invoke(LazyItemScope: LazyItemScope, it: Int, ) {
        val (filter, labelRes) = items[it]
        // The state is read during composition, so a change of filter in the UI state recomposes
        // the chip with new colors and font weight.
        val selected = stateDelegate.value.filter == filter
        // Keyed on view model and filter, so the same click handler is reused until either
        // changes; a slot showing a different filter gets a new one.
        val onClick = remember(viewModel, filter) { StreamFilterSelectAction(viewModel, filter) }
        // Clipping comes first so the background and the click ripple stay inside the rounded
        // shape; only unselected chips get the outline border.
        Box(
            modifier   = Modifier
                .clip(RoundedCornerShape(20.dp))
                .then(
                    if (selected) Modifier.background(bwAccent)
                    else Modifier.background(bwCard)
                        .border(1.dp, bwSurface, RoundedCornerShape(20.dp))
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Selected chips use the primary text color and semibold weight, and unselected chips
            // use the secondary color at normal weight.
            Text(
                stringResource(labelRes),
                color      = if (selected) bwText else bwText2,
                fontSize   = 13.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}
