package de.quaririx.app.data.model

/** Meldung eines Nutzers an die Moderation. */
data class ReportUserRequest(
    val username: String,
    val grund: String,
)
