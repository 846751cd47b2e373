package de.quaririx.app.data.model

/** Meldung eines Stream-Raums an die Moderation. */
data class ReportRoomRequest(
    val roomName: String,
    val grund: String,
)
