package de.quaririx.app.data.planer

import java.time.Instant

/**
 * Ergebnis eines Verschiebens: der verschobene [beitrag], sein alter Termin
 * [terminAlt] und ein optionaler [hinweis].
 */
data class VerschiebenErgebnis(
    val beitrag: Beitrag,
    val terminAlt: Instant?,
    val hinweis: String?,
)
