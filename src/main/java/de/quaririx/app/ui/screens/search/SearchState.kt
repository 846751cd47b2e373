/*
 * Immutable snapshot of the search screen: the typed query, matching users and rooms, and a busy
 * flag.
 */
package de.quaririx.app.ui.screens.search

import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.Room

data class SearchState(
    val query: String = "",
    val users: List<PublicUserProfile> = emptyList(),
    val rooms: List<Room> = emptyList(),
    val isSearching: Boolean = false,
)
