/*
 * Turns an epoch-millisecond timestamp into zero-padded clock time, date, or both joined by a
 * middle dot, in a chosen zone.
 */
package de.quaririx.app.editor

import java.time.Instant
import java.time.ZoneId

/** Text für Datum / Uhrzeit je nach [DatumStil]. */
object DatumText {

    fun formatiere(
        stil: DatumStil,
        eingebranntMillis: Long,
        zone: ZoneId = ZoneId.systemDefault(),
    ): String {
        // Hour, minute and calendar fields depend on the zone, which defaults to the system's.
        val zeit = Instant.ofEpochMilli(eingebranntMillis).atZone(zone)
        val uhr = "%02d:%02d".format(zeit.hour, zeit.minute)
        val datum =
            "%02d.%02d.%04d".format(zeit.dayOfMonth, zeit.monthValue, zeit.year)
        return when (stil) {
            DatumStil.UHR -> uhr
            DatumStil.DATUM -> datum
            DatumStil.BEIDES -> "$datum \u00b7 $uhr"
        }
    }
}
