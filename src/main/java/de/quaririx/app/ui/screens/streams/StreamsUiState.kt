/*
 * Holds the streams screen state as one immutable value, replaced by copy on each change;
 * displayedRooms derives the visible list from the filter instead of storing it separately.
 */
package de.quaririx.app.ui.screens.streams

import de.quaririx.app.data.model.Room

data class StreamsUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val allRooms: List<Room> = emptyList(),
    val friendRooms: List<Room> = emptyList(),
    val followRooms: List<Room> = emptyList(),
    val featuredRooms: List<Room> = emptyList(),
    val filter: StreamFilter = StreamFilter.ALL,
    val mode: DashboardMode = DashboardMode.WATCH
) {
    /**
     * Recomputed on every read, so changing the filter needs no extra state update.
     */
    val displayedRooms: List<Room>
        get() = when (filter) {
            StreamFilter.ALL -> allRooms
            StreamFilter.FRIENDS -> friendRooms
            StreamFilter.FOLLOWING -> followRooms
        }
}
