package de.quaririx.app.editor

import java.util.UUID

/**
 * Eine Sprach-Spur. [dauerMs] ist die Gesamtdauer der Aufnahme;
 * hörbar ist [abMs] … [dauerMs] — der linke Teil ist abgeschnitten.
 */
data class Stimme(
    val lokalerPfad: String? = null,
    val assetId: String? = null,
    val startMs: Long,
    val dauerMs: Long,
    val lautstaerke: Float = 1f,
    val uid: String = UUID.randomUUID().toString(),
    val abMs: Long = 0,
    val url: String? = null,
) {
    /** Tatsächlich hörbare Länge. */
    val hoerbarMs: Long get() = (dauerMs - abMs).coerceAtLeast(0)
}
