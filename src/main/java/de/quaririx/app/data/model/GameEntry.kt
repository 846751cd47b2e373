/*
 * Describes a game: id, name, icon and genre are required, and ranks defaults to empty.
 */
package de.quaririx.app.data.model

data class GameEntry(val id: String, val name: String, val icon: String, val genre: String, val hasRanks: Boolean = true, val ranks: List<String> = emptyList())
