package de.quaririx.app.data.planer

import java.time.Instant

/** Eine Planer-Kampagne. */
data class Kampagne(
    val id: Long,
    val name: String,
    val start: Instant?,
    val ende: Instant?,
)
