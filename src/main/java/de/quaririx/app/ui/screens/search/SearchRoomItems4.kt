package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.model.Room

class SearchRoomItems4(
  private val items: List<Any>,
	private val onNavigateToWatch: (Room) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int
  ): Unit {
		val item = items[index]
		// Each entry in items must be a Room; any other type throws ClassCastException here.
		val room = item as Room
		SearchRoomItem(
			room = room,
			onClick = {
		onNavigateToWatch(room)
	},
		)
	}
}
