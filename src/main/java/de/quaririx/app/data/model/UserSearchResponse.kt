package de.quaririx.app.data.model

/** Antwort der öffentlichen Nutzersuche. */
data class UserSearchResponse(
    val users: List<PublicUserProfile> = emptyList(),
)
