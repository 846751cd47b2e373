package de.quaririx.app.data.planer

import java.time.Instant

/**
 * Lebensdauer-Angabe eines Archiv-Eintrags.
 */
data class LebensdauerInfo(
    val modus: String = "dauerhaft",
    val sek: Long? = null,
    val endeFest: Instant? = null,
    val quelle: String? = null,
) {
    /** Wandelt die Angabe in eine [LebensdauerRechner.Lebensdauer] um. */
    fun alsRechner(): LebensdauerRechner.Lebensdauer =
        LebensdauerRechner.Lebensdauer(modus, sek, endeFest)
}
