package de.quaririx.app.data.model

/** Stories of one user, with whether all of them have been seen. */
data class CpStoriesUser(
    val user: CpUser,
    val allSeen: Boolean,
    val stories: List<Story>,
)
