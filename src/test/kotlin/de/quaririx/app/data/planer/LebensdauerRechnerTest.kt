/*
 * Checks LebensdauerRechner, which turns a planned post's lifetime into an end time. It takes the
 * earlier of the lifetime end and a campaign end, and reports problems as codes rather than as
 * free text. normalisiere checks mode, duration and fixed end and throws RechenFehler with a code.
 * pruefeTermin returns a code for an end that isn't after publishing. lokalZuUtc turns a local
 * slot into an instant, with a hint when a clock change moved it. dauerAnzeige picks a unit for
 * display.
 */
package de.quaririx.app.data.planer

import de.quaririx.app.data.planer.LebensdauerRechner as L
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** A planned post's lifetime, its end and the time-zone conversion of its slot. */
class LebensdauerRechnerTest {

    private val t0 = Instant.parse("2025-01-01T10:00:00Z")

    /**
     * Returns the code of the RechenFehler that the block throws, or null if it completes. Other
     * exceptions still fail the test.
     */
    private fun fehler(block: () -> Unit): String? =
        try { block(); null } catch (e: L.RechenFehler) { e.code }

    @Test
    fun theEarlierEndWinsAndAnEndAtPublishingIsRefused() {
        val tag = L.normalisiere(L.RELATIV, 86_400)
        // A relative lifetime of 86,400 seconds ends one day after publishing, and the end is
        // labelled with its source.
        assertEquals(L.Ende(t0.plusSeconds(86_400), "lebensdauer"), L.berechneEnde(tag, t0))
        // A campaign end 60 seconds after publishing comes before the day's end, so it wins.
        assertEquals(L.Ende(t0.plusSeconds(60), "kampagne"), L.berechneEnde(tag, t0, t0.plusSeconds(60)))
        // An end exactly at publishing is refused, so an end must lie strictly after it. The same
        // holds for a fixed end.
        assertEquals("kampagne_vor_veroeffentlichung", L.pruefeTermin(tag, t0, t0).code)
        assertEquals("ende_vor_veroeffentlichung", L.pruefeTermin(L.normalisiere(L.FEST, endeFest = t0), t0).code)
        // Without a publishing time there is no end to check.
        assertEquals("termin_fehlt", L.pruefeTermin(tag, null).code)
        // A default of 0 means a permanent lifetime.
        assertEquals(L.Lebensdauer(L.DAUERHAFT), L.ausStandard(0))
    }

    @Test
    fun badLifetimesAndSlotsThrowTheirCodes() {
        // Each bad input throws its own code: 59 seconds is too short, a fixed mode lacks its end,
        // and "bald" is an unknown mode.
        assertEquals("lebensdauer_dauer", fehler { L.normalisiere(L.RELATIV, 59) })
        assertEquals("lebensdauer_ende", fehler { L.normalisiere(L.FEST) })
        assertEquals("lebensdauer_modus", fehler { L.normalisiere("bald") })
        // An impossible date fails as an invalid slot even in a valid zone.
        assertEquals("termin_ungueltig", fehler { L.lokalZuUtc("2025-01-32T10:00", "Europe/Berlin") })
        // The date is checked before the zone, so an unreadable date reports the slot error even
        // with a bad zone.
        assertEquals("termin_ungueltig", fehler { L.lokalZuUtc("morgen", "Mars/Base") })
        // A valid date in an unknown zone reports the zone error.
        assertEquals("zeitzone_ungueltig", fehler { L.lokalZuUtc("2025-01-02T10:00", "Mars/Base") })
        // A fixed end is cut to whole seconds: 10,700 ms becomes 10 s.
        assertEquals(Instant.ofEpochSecond(10), L.normalisiere(L.FEST, endeFest = Instant.ofEpochMilli(10_700)).endeFest)
    }

    @Test
    fun clockChangesResolveToTheTransitionOrTheEarlierMoment() {
        val berlin = ZoneId.of("Europe/Berlin")
        // On the spring-forward day, 02:30 doesn't exist in Berlin. It resolves to the transition
        // instant, 01:00 UTC, which is 03:00 local, and is flagged as a gap.
        assertEquals(L.Umrechnung(Instant.parse("2025-03-30T01:00:00Z"), "luecke"),
            L.lokalZuUtc(LocalDateTime.parse("2025-03-30T02:30"), berlin))
        // On the fall-back day, 02:30 occurs twice, and the earlier one is chosen: 02:30 at +02:00
        // is 00:30 UTC. The seconds are dropped, and a space instead of T is accepted.
        assertEquals(L.Umrechnung(Instant.parse("2025-10-26T00:30:00Z"), "doppelt"),
            L.lokalZuUtc("2025-10-26 02:30:59", "Europe/Berlin"))
        assertNull(L.lokalZuUtc("2025-06-01T12:00", "Europe/Berlin").hinweis)
        // Seconds are dropped from the local text.
        assertEquals("2025-06-01T12:00", L.lokalText(LocalDateTime.parse("2025-06-01T12:00:45")))
    }

    @Test
    fun durationsShowInTheirLargestWholeUnit() {
        // 259,200 s is three days and shows as days. 172,800 s, two days, stays in hours as 48.
        assertEquals(L.DauerAnzeige.Tage(3), L.dauerAnzeige(259_200))
        assertEquals(L.DauerAnzeige.Stunden(48), L.dauerAnzeige(172_800))
        // 5,400 s, 90 minutes, shows as 2 hours. 3,599 s shows as 59 minutes, not as an hour.
        assertEquals(L.DauerAnzeige.Stunden(2), L.dauerAnzeige(5_400))
        assertEquals(L.DauerAnzeige.Minuten(59), L.dauerAnzeige(3_599))
        // A missing zone is not valid.
        assertFalse(L.zoneGueltig(null))
    }
}
