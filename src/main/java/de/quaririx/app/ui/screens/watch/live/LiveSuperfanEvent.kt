/*
 * Immutable value holding a room id, a username and integer count and goal, with no range check
 * between count and goal.
 */
package de.quaririx.app.ui.screens.watch.live

data class LiveSuperfanEvent(
    val roomId: String,
    val username: String,
    val count: Int,
    val goal: Int,
)
