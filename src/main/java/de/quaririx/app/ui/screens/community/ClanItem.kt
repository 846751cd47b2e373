/*
 * Draws the clan at a given index as a rounded, translucent card whose width is bounded, and hands
 * its body to ClanActionContent along with the join callback.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.CommunityClanSummary

/**
 * Renders a single `LazyListScope.items` entry of the clans row.
 */
internal class ClanItem(
    private val items: List<CommunityClanSummary>,
    private val onJoinClan: (CommunityClanSummary) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws before anything is drawn.
        val item = items[index]
        // Width is clamped to between 154 and 190 dp, and the white fill at 5% alpha with a border
        // at 10% keeps the card only faintly lighter than what lies beneath it.
        Surface(
            modifier = Modifier.widthIn(min = 154.dp, max = 190.dp),
            shape = RoundedCornerShape(10.dp),
            color = Color.White.copy(alpha = 0.05f),
            border = BorderStroke(1.dp, Color.White.copy(alpha = 0.1f)),
        ) {
            // The join callback is passed through unchanged, so a tap on the content reports this
            // clan.
            ClanActionContent(item, onJoinClan)
        }
    }
}
