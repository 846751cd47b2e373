/*
 * Binds a room to onNavigateToWatch; invoking it passes that room to the callback.
 */
package de.quaririx.app.ui.screens.streams

import de.quaririx.app.data.model.Room

internal class WatchRoomAction(
  private val onNavigateToWatch: (Room) -> Unit,
  private val room: Room,
) : () -> Unit {
  override fun invoke() {
    return onNavigateToWatch(room)
  }
}
