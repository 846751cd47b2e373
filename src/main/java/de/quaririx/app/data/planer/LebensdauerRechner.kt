package de.quaririx.app.data.planer

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Planer (Lebensdauer): reine Rechenlogik ohne Android-Abhaengigkeiten.
 *
 * Grundregeln:
 *  - Zeitpunkte werden als [Instant] (UTC) gefuehrt.
 *  - lokalZuUtc rechnet eine lokale Wanduhrzeit mit Zeitzonenkontext in UTC um.
 *  - Fuer relative Lebensdauer wird das Ende aus dem Veroeffentlichungszeitpunkt
 *    auf der UTC-Achse berechnet.
 *
 * Ueberblick:
 *   normalisiere(modus, sek, endeFest) -> Lebensdauer  (fehlender Modus -> dauerhaft)
 *   ausStandard(standardLebenSek) -> Lebensdauer
 *   berechneEnde(d, veroeffentlichtUtc, kampagneEndeUtc?) -> Ende
 *   lokalZuUtc(local, zoneId) -> Umrechnung
 *   utcZuLokal(termin, zoneId) -> LocalDateTime
 *   verschiebeAufTag(termin, zielTag, zone) -> Umrechnung
 *   zoneGueltig(zoneId) -> Boolean
 *   pruefeTermin(lebensdauer, publishedUtc, kampagneEndeUtc?)
 *   dauerAnzeige(sek) -> DauerAnzeige
 *   lokalText(ldt) -> String
 *   VOREINSTELLUNGEN_SEK
 *
 * Fehler werden als [RechenFehler] mit einem Code geworfen.
 */
object LebensdauerRechner {

    const val STANDARD = "standard"
    const val DAUERHAFT = "dauerhaft"
    const val RELATIV = "relativ"
    const val FEST = "fest"

    const val MIN_SEK = 60L                 // 1 Minute
    const val MAX_SEK = 315_360_000L        // 3650 Tage

    /** Voreinstellungen: 1h, 6h, 1d, 3d, 7d, 14d, 30d -> Sekunden. */
    val VOREINSTELLUNGEN_SEK: List<Long> = listOf(
        3_600L, 21_600L, 86_400L, 259_200L, 604_800L, 1_209_600L, 2_592_000L
    )

    /**
     * Rechenfehler mit Code: "lebensdauer_dauer", "lebensdauer_ende",
     * "lebensdauer_modus" (normalisiere), "zeitzone_ungueltig",
     * "termin_ungueltig" (lokalZuUtc).
     */
    class RechenFehler(val code: String) : IllegalArgumentException(code)

    data class Lebensdauer(val modus: String, val sek: Long? = null, val endeFest: Instant? = null)
    data class Ende(val ende: Instant?, val grund: String?)

    /**
     * Normalisierung eines Lebensdauer-Eingangs (halbfertige Kombinationen
     * -> Fehler). Werte ausserhalb der zulaessigen Grenzen oder fehlende Pflicht-
     * felder werfen ein [RechenFehler] mit dem passenden Code. Ein festes Ende
     * wird auf ganze Sekunden gekuerzt.
     */
    fun normalisiere(modus: String?, sek: Long? = null, endeFest: Instant? = null): Lebensdauer {
        // A null mode is treated as dauerhaft, so the stored value always has a mode.
        return when (modus ?: DAUERHAFT) {
            DAUERHAFT -> Lebensdauer(DAUERHAFT, null, null)
            RELATIV -> {
                val s = sek ?: throw RechenFehler("lebensdauer_dauer")
                // Both bounds are inclusive: 60 s and 315_360_000 s (3650 × 86_400) pass, 59 s
                // fails.
                if (s !in MIN_SEK..MAX_SEK) throw RechenFehler("lebensdauer_dauer")
                Lebensdauer(RELATIV, s, null)
            }
            FEST -> {
                val e = endeFest ?: throw RechenFehler("lebensdauer_ende")
                // The end is cut to whole seconds by dropping nanos. Instant keeps nanos
                // non-negative, so this always moves to the earlier second: 10.7 s becomes 10 s.
                Lebensdauer(FEST, null, Instant.ofEpochSecond(e.epochSecond))
            }
            STANDARD -> Lebensdauer(STANDARD, null, null)
            else -> throw RechenFehler("lebensdauer_modus")
        }
    }

    /**
     * Standard-Uebernahme: `standardLebenSek > 0` wird zu `relativ` mit derselben
     * Sekunden-Anzahl, bei 0/null -> `dauerhaft`.
     */
    fun ausStandard(standardLebenSek: Long?): Lebensdauer =
        if (standardLebenSek != null && standardLebenSek > 0) Lebensdauer(RELATIV, sek = standardLebenSek)
        else Lebensdauer(DAUERHAFT)

    /**
     * Berechnet das effektive Ende (UTC). `d` ist die normalisierte Lebensdauer
     * (modus/sek/endeFest).
     *
     *  - relativ(s)  -> veroeffentlicht + s
     *  - fest(ts)    -> ts
     *  - sonst       -> kein Ende aus der Lebensdauer.
     * Enger gewinnt: Ende = min(Ende_aus_d, kampagneEnde), ohne Kampagne
     * Ende_aus_d. grund = welcher der beiden gewonnen hat.
     */
    fun berechneEnde(d: Lebensdauer?, veroeffentlichtUtc: Instant?, kampagneEndeUtc: Instant? = null): Ende {
        var ende: Instant? = null
        var grund: String? = null

        if (d != null) {
            when (d.modus) {
                // With no publishing time, relative mode gives no end of its own, and only a
                // campaign end can apply.
                RELATIV -> if (veroeffentlichtUtc != null && d.sek != null && d.sek > 0) {
                    ende = veroeffentlichtUtc.plusSeconds(d.sek)
                    grund = "lebensdauer"
                }
                FEST -> {
                    ende = d.endeFest
                    grund = if (ende != null) "lebensdauer" else null
                }
            }
        }
        // The campaign end replaces the end from d only if it is strictly earlier, or if d gives
        // no end. On a tie the reason stays "lebensdauer", so pruefeTermin reports
        // ende_vor_veroeffentlichung and not the campaign code.
        if (kampagneEndeUtc != null && (ende == null || kampagneEndeUtc.isBefore(ende))) {
            ende = kampagneEndeUtc
            grund = "kampagne"
        }
        return Ende(ende, grund)
    }

    /**
     * Gibt ok=false mit einem Fehlercode zurueck, wenn der Veroeffentlichungs-
     * zeitpunkt fehlt oder das Ende vor/auf dem Veroeffentlichungszeitpunkt liegt.
     * Das Ende (inkl. Enger-Regel) wird in [berechneEnde] berechnet.
     */
    data class Pruefung(val ok: Boolean, val code: String?, val ende: Instant?)
    fun pruefeTermin(
        d: Lebensdauer?,
        veroeffentlichtUtc: Instant?,
        kampagneEndeUtc: Instant? = null
    ): Pruefung {
        if (veroeffentlichtUtc == null) return Pruefung(false, "termin_fehlt", null)
        val end = berechneEnde(d, veroeffentlichtUtc, kampagneEndeUtc)
        val ende = end.ende
        val grund = end.grund
        /**
         * Equality counts as an error: an end exactly at the publishing moment would leave no
         * visible lifetime.
         */
        if (ende != null && ende <= veroeffentlichtUtc) {
            // Ein Ende am oder vor dem Veroeffentlichungszeitpunkt ist ein Fehler.
            return Pruefung(
                false,
                if (grund == "kampagne") "kampagne_vor_veroeffentlichung" else "ende_vor_veroeffentlichung",
                ende
            )
        }
        return Pruefung(true, null, ende)
    }

    /** Anzeige-Einheit einer Sekunden-Dauer. */
    sealed class DauerAnzeige {
        data class Minuten(val n: Long) : DauerAnzeige()
        data class Stunden(val n: Long) : DauerAnzeige()
        data class Tage(val n: Long) : DauerAnzeige()
    }

    /** Ab 3 Tagen und ganzen Tagen -> Tage; ganze Stunden -> Stunden; ab 1 h gerundete Stunden; sonst Minuten. */
    fun dauerAnzeige(sek: Long): DauerAnzeige = when {
        // 259_200 s gives Tage(3). 172_800 s (two days) is under the three-day threshold and falls
        // through to Stunden(48).
        sek >= 259_200L && sek % 86_400L == 0L -> DauerAnzeige.Tage(sek / 86_400L)
        sek >= 3_600L && sek % 3_600L == 0L -> DauerAnzeige.Stunden(sek / 3_600L)
        // This rounds half up: 5_400 s (1.5 h) gives Stunden(2).
        sek >= 3_600L -> DauerAnzeige.Stunden(Math.round(sek / 3_600.0))
        else -> DauerAnzeige.Minuten(sek / 60L)
    }

    /**
     * Ergebnis von [lokalZuUtc]. `hinweis` markiert einen Sonderfall:
     *  - null:      eindeutig, genau ein UTC-Zeitpunkt.
     *  - "luecke":  Sommerzeit-Luecke - diese Wanduhrzeit existiert nicht,
     *               genommen wird der Zeitpunkt des Uebergangs.
     *  - "doppelt": Zeitumstellung - diese Wanduhrzeit existiert doppelt, genommen
     *               wird der FRUEHERE UTC-Moment.
     */
    data class Umrechnung(val utc: Instant, val hinweis: String?)

    /**
     * Rechnet eine Wanduhrzeit (LocalDateTime) in einen UTC-Zeitpunkt.
     * Sekunden/Nanos werden verworfen (Minutengenauigkeit). Liegt die
     * Wanduhrzeit in einer Sommerzeit-Luecke, ist das Ergebnis der Uebergangs-
     * zeitpunkt mit `hinweis="luecke"`. Bei doppelter Wanduhrzeit wird der
     * fruehere UTC-Moment genommen (`hinweis="doppelt"`).
     */
    fun lokalZuUtc(lokal: LocalDateTime, zone: ZoneId): Umrechnung {
        /**
         * The minute is truncated before the offset lookup, so the gap and overlap checks apply to
         * the minute that is actually stored.
         */
        val beibehaltenMinute = lokal.withSecond(0).withNano(0)
        val zoneRules = zone.rules
        val moeglichOffsets = zoneRules.getValidOffsets(beibehaltenMinute)
        return when {
            // Normalfall: genau ein gueltiger Offset.
            moeglichOffsets.size == 1 -> Umrechnung(
                beibehaltenMinute.atOffset(moeglichOffsets[0]).toInstant(),
                null
            )
            // Doppelt (Umstellungs-Ueberlappung): frueherer Offset.
            moeglichOffsets.size > 1 -> {
                // With no preferred offset, ofLocal already picks the earlier offset in an
                // overlap. The explicit call states that choice.
                val frueher = ZonedDateTime
                    .ofLocal(beibehaltenMinute, zone, null)
                    .withEarlierOffsetAtOverlap()
                Umrechnung(frueher.toInstant(), "doppelt")
            }
            // Luecke: Zeitpunkt des Uebergangs; ohne Uebergang ist der Termin ungueltig.
            else -> {
                // getTransition returns the transition only when the local time falls in a gap.
                // Otherwise the result is null, and the term is rejected.
                val uebergang = zoneRules.getTransition(beibehaltenMinute)
                    ?: throw RechenFehler("termin_ungueltig")
                Umrechnung(uebergang.instant, "luecke")
            }
        }
    }

    /** Parst `YYYY-MM-DDTHH:mm` (optional mit Sekunden, die verworfen werden) in
     *  ein [LocalDateTime] und reicht es an [lokalZuUtc] weiter. Wirft
     *  [RechenFehler] bei ungueltigem Termin oder ungueltiger Zeitzone. */
    fun lokalZuUtc(lokal: String, zone: String): Umrechnung {
        // Either "T" or a space may separate date and time. The seconds group is only matched and
        // never read.
        val re = Regex("^(\\d{4})-(\\d{2})-(\\d{2})[T ](\\d{2}):(\\d{2})(?::(\\d{2}))?$")
        val m = re.matchEntire(lokal.trim())
            ?: throw RechenFehler("termin_ungueltig")
        // The format is checked before the zone, so input with both a bad format and a bad zone
        // reports termin_ungueltig.
        if (!zoneGueltig(zone)) throw RechenFehler("zeitzone_ungueltig")
        val jahr = m.groupValues[1].toInt()
        val monat = m.groupValues[2].toInt()
        val tag = m.groupValues[3].toInt()
        val stunde = m.groupValues[4].toInt()
        val minute = m.groupValues[5].toInt()
        val ldt = try {
            // The regex admits values such as month 13 or hour 24. LocalDateTime.of rejects them
            // with a DateTimeException, which is a RuntimeException.
            LocalDateTime.of(jahr, monat, tag, stunde, minute)
        } catch (e: RuntimeException) {
            // z. B. 32. Januar: Format passt, Datum existiert nicht.
            throw RechenFehler("termin_ungueltig")
        }
        // ZoneId.of cannot fail here because zoneGueltig accepted the same string.
        return lokalZuUtc(ldt, ZoneId.of(zone))
    }

    /** Konvertiert einen absoluten Zeitpunkt in eine lokale Wanduhrzeit. */
    fun utcZuLokal(zeit: Instant, zone: ZoneId): LocalDateTime =
        LocalDateTime.ofInstant(zeit, zone)

    /**
     * Verschiebt einen absoluten Zeitpunkt auf einen anderen lokalen Tag unter
     * Beibehaltung der lokalen Uhrzeit (Minuten). Rechnet UTC -> lokal, tauscht
     * nur das Datum und rechnet ueber [lokalZuUtc] zurueck.
     */
    fun verschiebeAufTag(termin: Instant, zielTag: LocalDate, zone: ZoneId): Umrechnung {
        val lokal = utcZuLokal(termin, zone)
        val uhr = lokal.toLocalTime().withSecond(0).withNano(0)
        // If the wall time does not exist on the target day, the result is the transition instant
        // and carries "luecke". It can therefore differ from the original clock time.
        return lokalZuUtc(LocalDateTime.of(zielTag, uhr), zone)
    }

    /** Prueft, ob eine Zeitzonen-ID gueltig ist. */
    fun zoneGueltig(zoneId: String?): Boolean {
        if (zoneId == null) return false
        // ZoneId.of signals both malformed and unknown IDs with RuntimeException subclasses. Fixed
        // offsets such as "+02:00" also count as valid.
        return try { ZoneId.of(zoneId); true } catch (_: RuntimeException) { false }
    }

    /**
     * Lokale Wanduhrzeit als Text `YYYY-MM-DDTHH:mm`, im Format, das [lokalZuUtc]
     * annimmt.
     */
    fun lokalText(ldt: LocalDateTime): String =
        String.format(
            "%04d-%02d-%02dT%02d:%02d",
            ldt.year, ldt.monthValue, ldt.dayOfMonth, ldt.hour, ldt.minute
        )
}
