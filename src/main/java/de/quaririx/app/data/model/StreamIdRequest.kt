package de.quaririx.app.data.model

/** Body, der nur die Stream-/Raum-ID trägt (z. B. live-ready). */
data class StreamIdRequest(
    val id: String,
)
