/*
 * Renders the room at one index of a mixed item list, forwarding clicks with that room.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.model.Room

@Composable
fun LazyItemScope.SearchRoomItemAt(
  items: List<Any>,
	onNavigateToWatch: (Room) -> Unit,
    index: Int
  ): Unit {
		val item = items[index]
		// Throws ClassCastException unless that element is a Room.
		val room = item as Room
		SearchRoomItem(
			room = room,
			onClick = {
		onNavigateToWatch(room)
	},
		)
}
