package de.quaririx.app.data.planer

import java.time.Instant

/** Ein vom Anwenden-Lauf berührter Eintrag. */
data class AnwendenEintrag(
    val art: String,
    val id: String,
    val status: String?,
    val endeAlt: Instant?,
    val endeNeu: Instant?,
    val sofortAblauf: Boolean,
)
