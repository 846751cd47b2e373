/*
 * Wraps a profile story's planned events, defaulting to an empty list.
 */
package de.quaririx.app.data.model

data class ProfileStoryEvents(
    val planned: List<ProfileStoryEvent> = emptyList()
)
