package de.quaririx.app.ui.planer

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Datums- und Zeitformatierung für den Planer.
 */
object PlanerZeit {
    /**
     * Builds a fresh formatter on every call, so a changed text resource or default locale takes
     * effect on the next call without a restart.
     */
    private fun fmt(id: Int): DateTimeFormatter {
        // A blank pattern text falls back to "dd.MM.yyyy HH:mm". A non-blank but invalid pattern
        // makes ofPattern throw IllegalArgumentException.
        return DateTimeFormatter.ofPattern(
            AppTexte.s(id).ifBlank { "dd.MM.yyyy HH:mm" },
            Locale.getDefault(),
        )
    }

    /** Zeitzone des Geräts. */
    val geraeteZone: ZoneId get() = ZoneId.systemDefault()

    /** Zone zur angegebenen ID: ungültig/fehlend → Gerätezone. */
    fun zone(zoneId: String?): ZoneId = runCatching { ZoneId.of(zoneId.orEmpty()) }.getOrElse { geraeteZone }

    /** Kurzform eines Tages. */
    fun kurzTag(tag: LocalDate): String = fmt(R.string.planer_format_kurztag).format(tag)

    /** Monat eines Tages. */
    fun monat(tag: LocalDate): String = fmt(R.string.planer_format_monat).format(tag)

    /** Überschrift eines Tages. */
    fun tagTitel(tag: LocalDate): String = fmt(R.string.planer_format_tag).format(tag)

    /** Terminzeitpunkt in der angegebenen Zone. */
    fun termin(t: Instant, zone: ZoneId): String = fmt(R.string.planer_format_termin).format(t.atZone(zone))

    /** Nur die Uhrzeit in der angegebenen Zone. */
    fun uhrzeit(t: Instant, zone: ZoneId): String =
        DateTimeFormatter.ofPattern("HH:mm").format(t.atZone(zone))

    /**
     * Zonenhinweis " (Zone)" bei einer von der Gerätezone abweichenden Zone, sonst ein Leerstring.
     */
    fun zonenZusatz(zoneId: String?): String =
        if (zoneId == null || zoneId == geraeteZone.id) "" else " ($zoneId)"
}
