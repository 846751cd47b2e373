/*
 * Renders one event row in a lazy list: it takes the slot at index from items, shows it as an
 * EventCard with horizontal padding and a 10dp gap, and gives the card a handler that toggles the
 * joined flag in the shared schedule state.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class EventSlotItemContent(
    private val items: List<EventSlot>,
    private val schedule: MutableState<List<EventSlot>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int): Unit = with(scope) {
        val evt = items[index]
        // Stable event handler
        val onEvent = remember {
            { tapped: EventSlot ->
                // Only the tapped id has isJoined flipped; the new list replaces the old one.
                schedule.value = schedule.value.map { s ->
                    if (s.id == tapped.id) s.copy(isJoined = !s.isJoined) else s
                }
            }
        }
        EventCard(
            evt,
            onEvent,
            Modifier.padding(
                horizontal = 16.dp,
            ),
        )
        Spacer(Modifier.height(10.dp))
    }
}
