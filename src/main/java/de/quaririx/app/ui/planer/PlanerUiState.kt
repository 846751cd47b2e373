package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.Kalender
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import java.time.LocalDate

/**
 * UI-Zustand des Inhaltsplaners.
 */
data class PlanerUiState(
    val laedt: Boolean = true,
    val fehler: String? = null,
    /** true → Planer ist nicht verfügbar. */
    val nichtVerfuegbar: Boolean = false,
    val heute: LocalDate = LocalDate.now(),
    /** Kalenderseite, angezeigt ab `heute + seite * TAGE`. */
    val seite: Int = 0,
    val ansicht: PlanerAnsicht = PlanerAnsicht.KALENDER,
    val kalender: Kalender = Kalender(),
    /** Eine Anfrage läuft gerade. */
    val beschaeftigt: Boolean = false,
) {
    /** Es gibt Beiträge mit Status geplant oder in Verarbeitung. */
    val hatGeplante: Boolean
        get() = kalender.planungen.any { it.status == "geplant" || it.status == "verarbeitung" }

    /** Es gibt pausierte Beiträge. */
    val hatPausierte: Boolean
        get() = kalender.planungen.any { it.status == "pausiert" }

    /** Erster Tag der aktuellen Seite. */
    val startTag: LocalDate get() = heute.plusDays(seite.toLong() * TAGE)

    /** Die [TAGE] Tage dieser Seite, in fester Reihenfolge. */
    val tage: List<LocalDate>
        get() = (0 until TAGE).map { startTag.plusDays(it.toLong()) }

    /** Geplante Beiträge eines Tages, nach Uhrzeit sortiert. */
    fun planungenAm(tag: LocalDate): List<Beitrag> =
        kalender.planungen
            .filter { it.termin?.atZone(PlanerZeit.geraeteZone)?.toLocalDate() == tag }
            .sortedBy { it.termin }

    /** An diesem Tag veröffentlichte Beiträge, nach Zeitpunkt sortiert. */
    fun veroeffentlichtAm(tag: LocalDate): List<VeroeffentlichtEintrag> =
        kalender.veroeffentlicht
            .filter { it.publishedAt?.atZone(PlanerZeit.geraeteZone)?.toLocalDate() == tag }
            .sortedBy { it.publishedAt }

    /**
     * Each page covers TAGE days from heute. For example, seite 2 starts at heute + 60 days and
     * ends at heute + 89; negative pages go back in time. The product is computed as Long.
     * planungenAm and veroeffentlichtAm assign entries to a day in the device zone, not the
     * entry's own zone.
     */
    companion object {
        /** Tage pro Kalenderseite. */
        const val TAGE = 30
    }
}
