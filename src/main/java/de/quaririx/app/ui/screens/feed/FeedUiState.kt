/*
 * Holds the immutable snapshot the feed screen renders; the defaults describe an idle, empty feed
 * with no error.
 */
package de.quaririx.app.ui.screens.feed

import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.SpektakelState

data class FeedUiState(
    val liveRooms: List<Room> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val selectedFilter: String = "Für dich",
    val unreadNotifications: Int = 0,
    val spektakel: SpektakelState = SpektakelState(),
)
