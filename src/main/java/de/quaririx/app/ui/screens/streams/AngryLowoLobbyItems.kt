/*
 * Draws one lazy-list row from a list of room groups, laying the group's rooms side by side with
 * equal weight. Tapping a card hands that room to onNavigateToWatch.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Room

internal class AngryLowoLobbyItems(
    private val items: List<List<Room>>,
    private val onNavigateToWatch: (Room) -> Unit,
) {
    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException; an
        // empty group draws an empty padded row.
        val pair = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            pair.forEach { room ->
                AngryStreamCard(
                    room = room,
                    onClick = { onNavigateToWatch(room) },
                    modifier = Modifier.weight(1f),
                )
            }
            // A one-room group gets an empty weighted spacer, so with weights 1f and 1f the lone
            // card keeps half the row instead of stretching across it.
            if (pair.size == 1) Spacer(Modifier.weight(1f))
        }
    }
}
