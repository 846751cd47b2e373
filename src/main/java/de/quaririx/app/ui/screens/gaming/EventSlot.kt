/*
 * Describes one event entry: day and time kept as plain strings, a type, participant counts, and
 * three status flags that default to false.
 */
package de.quaririx.app.ui.screens.gaming

data class EventSlot(
    val id: String,
    val day: String,
    val time: String,
    val eventName: String,
    val eventType: GameEventType,
    val participants: Int,
    val maxParticipants: Int,
    val isJoined: Boolean = false,
    val isLive: Boolean = false,
    val isCompleted: Boolean = false,
)
