package de.quaririx.app.ui.screens.auth

import java.time.DateTimeException
import java.time.LocalDate

/**
 * Geburtsdatum-Logik für Freistil-Eingabe: der Nutzer tippt das Datum als Text ein
 * ("01.01.2005").
 */
internal object Geburtsdatum {

    /** Mindestalter, ab dem sich ein neues Konto anlegen darf. */
    const val MINDESTALTER: Long = 13

    /** Erkannte Trennzeichen: Punkt, Schrägstrich, Minus. */
    private val tagZuerst = Regex("""^([0-9]{1,2})[./\-]([0-9]{1,2})[./\-]([0-9]{4})$""")
    private val jahrZuerst = Regex("""^([0-9]{4})[./\-]([0-9]{1,2})[./\-]([0-9]{1,2})$""")

    /**
     * Normalisiert die getippte Eingabe zu ISO ("yyyy-MM-dd"), erkannt werden
     * tt.mm.jjjj (bzw. mit / oder -) oder bereits jjjj-mm-tt. Liefert null, wenn kein
     * gültiges, plausibles Geburtsdatum (Jahr ab 1900, nicht in der Zukunft) herauskommt.
     */
    fun normalisieren(roh: String, heute: LocalDate = LocalDate.now()): String? {
        // All whitespace is removed, even inside the date, so "01. 02. 2005" still matches the
        // day-first pattern.
        val t = roh.replace("\\s+".toRegex(), "")
        if (t.isEmpty()) return null
        // Both patterns are turned into (year, month, day). For example "5.3.2005" becomes
        // ("2005", "3", "5"). Day-first is tried first.
        val teile = tagZuerst.matchEntire(t)?.groupValues?.let { Triple(it[3], it[2], it[1]) }
            ?: jahrZuerst.matchEntire(t)?.groupValues?.let { Triple(it[1], it[2], it[3]) }
            ?: return null
        val (j, mo, tg) = teile
        // The regexes only let 1–4 digits through, so these conversions cannot overflow.
        val jahr = j.toIntOrNull() ?: return null
        val monat = mo.toIntOrNull() ?: return null
        val tag = tg.toIntOrNull() ?: return null
        val datum = try {
            LocalDate.of(jahr, monat, tag)
        } catch (e: DateTimeException) {
            return null // z.B. 31.02., der Kalender lehnt ungültige Daten ab
        }
        // The 1900 bound is inclusive. A date equal to [heute] is accepted, and only later days
        // are rejected.
        if (datum.year < 1900 || datum.isAfter(heute)) return null
        // LocalDate.toString gives zero-padded yyyy-MM-dd, which is the form that LocalDate.parse
        // in mindestens reads back.
        return datum.toString()
    }

    /**
     * Liegt das ISO-Datum [datum] am Tag [heute] mindestens [jahre] Jahre zurück?
     * Nicht lesbare Eingaben ergeben false.
     */
    private fun mindestens(datum: String, jahre: Long, heute: LocalDate): Boolean =
        runCatching { LocalDate.parse(datum) }.getOrNull()
            ?.let { !it.isAfter(heute.minusYears(jahre)) } ?: false

    /**
     * Darf sich ein Neukonto mit dieser (bereits normalisierten) Eingabe anlegen?
     * Nur wer am Tag [heute] schon [MINDESTALTER] Jahre alt ist, darf.
     */
    fun erlaubtRegistrierung(normalisiert: String, heute: LocalDate = LocalDate.now()): Boolean =
        mindestens(normalisiert, MINDESTALTER, heute)
}
