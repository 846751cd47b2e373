/*
 * Draws one prize entry of a lazy list: the item at the given index is shown as a PrizeRow padded
 * 16dp horizontally, followed by an 8dp gap.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── Prize row ─────────────────────────────────────────────────────────────────

class GamingWeekPrizeItem(private val items: List<Any?>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The cast throws ClassCastException if this index holds anything other than a Prize.
        val prize = items[index] as Prize
        PrizeRow(
            prize    = prize,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(8.dp))
    }
}
