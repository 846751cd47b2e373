package de.quaririx.app.ui.screens.host

import android.os.SystemClock
import org.json.JSONObject
import kotlin.math.max

/**
 * Rundenuhr des Duells (5 Min. je Runde): reine Zeitrechnung für Rundenende,
 * Restzeit und die Gültigkeit von Server-Rundennachrichten.
 */
object DuellUhr {
    /** Rundendauer des Duells. */
    const val RUNDE_MS: Long = 5 * 60 * 1000L

    /** Uhr-Takt der Anzeige. */
    const val TAKT_MS: Long = 250L

    /** Verbleibende Zeit; nie negativ (abgelaufen = 0). */
    fun restMs(endeMs: Long, jetztMs: Long): Long = max(0L, endeMs - jetztMs)

    /** Verbleibende Sekunden, aufgerundet — 4:58,3 zeigt „4:59". */
    fun restSekunden(endeMs: Long, jetztMs: Long): Int =
        ((restMs(endeMs, jetztMs) + 999L) / 1000L).toInt()

    /**
     * Ist eine Server-Rundennachricht für den laufenden Stand gedacht?
     *
     * [bekannteId]/[bekannteRunde] aus dem Spielstand, [eingehendId]/[eingehendRunde]
     * aus der Nachricht. Strikt gilt eine Nachricht mit eigener, abweichender
     * Battle-ID immer; sonst verwirft eine bekannte, andere Battle-ID, und
     * zuletzt entscheidet die Rundennummer.
     */
    fun rundeGilt(
        bekannteId: String?,
        bekannteRunde: Int,
        eingehendId: String?,
        eingehendRunde: Int,
        strikt: Boolean,
    ): Boolean {
        // Null and whitespace-only IDs both count as unknown.
        val eingehend = eingehendId?.trim() ?: ""
        val bekannt = bekannteId?.trim() ?: ""
        // In strict mode a differing incoming ID always wins, even over an unknown ID, so a new
        // battle replaces the old state.
        if (strikt && eingehend.isNotEmpty() && eingehend != bekannt) return true
        // In non-strict mode a known, different ID rejects the message; if either ID is unknown,
        // the round decides.
        if (eingehend.isNotEmpty() && bekannt.isNotEmpty() && eingehend != bekannt) return false
        // The same round passes, so repeated updates within a round apply; known 3 and incoming 2
        // gives false.
        return eingehendRunde >= bekannteRunde
    }

    /** Nächster Anzeigewert (spiegelt [restSekunden]). */
    fun naechsteAnzeige(restSekunden: Int, endeMs: Long, jetztMs: Long): Int =
        restSekunden(endeMs, jetztMs)

    /** Monotone Zeitbasis, unabhängig von der Wanduhr. */
    fun jetzt(): Long = SystemClock.elapsedRealtime()

    /**
     * Rundenende auf der lokalen Uhr: ein vorhandenes [endeMs] gilt unverändert;
     * sonst die Rundendauer, bei bekanntem [startMs] abzüglich der seitdem
     * verstrichenen Wanduhrzeit, ab [basisMs].
     */
    fun endeFuer(
        endeMs: Long,
        startMs: Long,
        dauerSek: Int,
        basisMs: Long,
        wandJetztMs: Long = System.currentTimeMillis(),
    ): Long {
        // Zero or negative means no end was given.
        if (endeMs > 0L) return endeMs
        // Example: dauerSek 300, started 10 s ago by the wall clock, gives basisMs + 290000. A
        // round that is already over is clamped to basisMs.
        return max(0L, if (startMs > 0L) dauerSek * 1000L + startMs - wandJetztMs else dauerSek * 1000L) + basisMs
    }

    /** Server-Stempel unter diesem Wert ist kein Epoch in ms. */
    private const val EPOCH_MS_MIN = 1_000_000_000_000L

    /**
     * Server-Rundenende auf die lokale Uhr umrechnen: bei Epoch-Ende die Spanne
     * zur Serverzeit (ohne gültige Serverzeit zur lokalen Wanduhr) ab [basisMs];
     * sonst die Restzeit [restMs] ab [basisMs].
     */
    fun endeLokal(
        endeServer: Long,
        serverJetzt: Long,
        restMs: Long,
        basisMs: Long,
        wandJetztMs: Long = System.currentTimeMillis(),
    ): Long {
        // Below 10^12 the value is not treated as epoch milliseconds.
        if (endeServer >= EPOCH_MS_MIN) {
            // Example: endeServer − serverJetzt = 120000 gives basisMs + 120000. The span is
            // measured on the server clock, so a local clock offset does not matter.
            return endeServer - (if (serverJetzt < EPOCH_MS_MIN) wandJetztMs else serverJetzt) + basisMs
        }
        // A negative remaining time is clamped to 0, which means the round ends at basisMs.
        return max(0L, restMs) + basisMs
    }

    /** Aus einer Socket-Nachricht: Feld `runde`, Fallback `round`, sonst [hinweis]. */
    fun rundeAus(json: JSONObject, hinweis: Int): Int {
        // A missing field, 0 or a negative value counts as absent.
        val runde = json.optInt("runde", 0)
        if (runde > 0) return runde
        val round = json.optInt("round", 0)
        if (round > 0) return round
        return hinweis
    }
}
