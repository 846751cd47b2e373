package de.quaririx.app.data.planer

import java.time.Instant

/**
 * Ein veröffentlichter Eintrag mit Status, Veröffentlichungs-, End- und
 * Archiv-Zeitpunkt sowie optionalem Archivgrund und Planungs-ID.
 */
data class VeroeffentlichtEintrag(
    val typ: String,
    val id: String,
    val text: String,
    val vorschaubild: String?,
    val status: String,
    val publishedAt: Instant?,
    val ende: Instant?,
    val archivedAt: Instant?,
    val archivGrund: String?,
    val planungId: Long?,
)
