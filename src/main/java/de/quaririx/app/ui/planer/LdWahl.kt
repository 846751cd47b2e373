package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.ArchivEintrag

import com.google.gson.JsonObject
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.data.planer.PlanerJsonSchreiben
import de.quaririx.app.data.planer.StandardLebensdauer
import java.time.Instant

// ui/planer: Lebensdauer-Wahl für ein Element
data class LdWahl(
    val modus: String = "standard", // "standard" | "relativ" | "fest"
    val sek: Long? = null,
    val endeFest: Instant? = null,
) {
    /**
     * "relativ" needs sek from 60 seconds up to 3650 days (3_650 × 86_400 = 315_360_000 s), both
     * ends inclusive. "fest" only needs an end time, not a future one. Any other modus counts as
     * valid.
     */
    val gueltig: Boolean
        get() = when (modus) {
            "relativ" -> sek != null && sek >= 60 && sek <= 3_650L * 86_400L
            "fest" -> endeFest != null
            else -> true // standard ist immer gültig
        }

    /** JSON-Objekt der Lebensdauer (gemeinsamer Schreiber). */
    fun json(): JsonObject = PlanerJsonSchreiben.lebensdauer(modus, sek, endeFest)

    /** Auf eine konkrete Lebensdauer auflösen (Standard → relative Standard-Lebensdauer, sonst ohne). */
    fun konkret(lebensdauer: StandardLebensdauer?): LebensdauerRechner.Lebensdauer =
        if (modus == "standard") LebensdauerRechner.ausStandard(lebensdauer?.let { ld -> ld.sek?.takeIf { ld.modus == "relativ" } })
        else LebensdauerRechner.Lebensdauer(modus, sek, endeFest)

    companion object {
        /**
         * Erneut veröffentlichen mit mitgeführter Lebensdauer: die Laufzeit des archivierten
         * Eintrags von der Veröffentlichung bis zu seinem Ende als relative Dauer (in den Grenzen
         * des Rechners); ohne beide Zeiten dauerhaft.
         */
        fun mitgefuehrt(e: ArchivEintrag): LdWahl {
            val von = e.publishedAt
            val bis = e.ende
            if (von == null || bis == null) return LdWahl(LebensdauerRechner.DAUERHAFT)
            val sek = java.time.Duration.between(von, bis).seconds
                .coerceIn(LebensdauerRechner.MIN_SEK, LebensdauerRechner.MAX_SEK)
            return LdWahl(LebensdauerRechner.RELATIV, sek)
        }

        /** Erneut veröffentlichen: neu festgelegt, also die Standard-Lebensdauer. */
        val NEU = LdWahl(LebensdauerRechner.STANDARD)
    }
}
