/*
 * Holds the stories array of a response, an empty list by default.
 */
package de.quaririx.app.data.model

data class StoriesResponse(
    val stories: List<Story> = emptyList(),
)
