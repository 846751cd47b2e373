package de.quaririx.app.data.planer

import java.time.Instant

/**
 * Ein Eintrag der Planer-Liste (Archiv).
 */
data class ArchivEintrag(
    val typ: String,
    val id: String,
    val text: String,
    val medienUrls: List<String>,
    val vorschaubild: String?,
    val publishedAt: Instant?,
    val ende: Instant?,
    val archivedAt: Instant?,
    val grund: String,
    val likes: Long,
    val aufrufe: Long,
    val kommentare: Long,
)
