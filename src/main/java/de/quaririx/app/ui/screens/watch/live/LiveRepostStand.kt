/*
 * Immutable state for a room; by default the room is empty, verfuegbar is true and the other two
 * flags are false.
 */
package de.quaririx.app.ui.screens.watch.live

data class LiveRepostStand(
    val room: String = "",
    val verfuegbar: Boolean = true,
    val erledigt: Boolean = false,
    val laeuft: Boolean = false,
)
