package de.quaririx.app.ui.screens.gaming

import androidx.compose.runtime.MutableState

/** Flips the join status of the event with the given id in the schedule. */
internal class GamingWeekJoinToggle(
    private val schedule: MutableState<List<EventSlot>>,
) : (String) -> Unit {
    /**
     * Writes a new list instead of mutating slots; an unknown id changes nothing, duplicate ids
     * all flip.
     */
    override fun invoke(eventId: String) {
        schedule.value =
            schedule.value.map { if (it.id == eventId) it.copy(isJoined = !it.isJoined) else it }
    }
}
