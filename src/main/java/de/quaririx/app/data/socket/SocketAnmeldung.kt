package de.quaririx.app.data.socket

import android.os.Handler
import android.os.Looper
import io.socket.client.Socket
import io.socket.thread.EventThread
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.Volatile
import org.json.JSONObject

/**
 * Socket.IO-Anmeldung mit JWT-Token-Refresh und gedrosseltem Reconnect.
 *
 *  - [tokenAuffrischen] zieht das aktuelle JWT und setzt die Socket-Auth-Daten.
 *  - [anbinden] haelt sich an `reconnect_attempt`, um das Token vor JEDEM
 *    Reconnect zu refreshen — nicht nur beim ersten.
 *  - [verbindungsfehler] reagiert auf Token-ungueltig/Nicht-authentifiziert
 *    mit einer gedrosselten Wieder-Anmeldung über einen Handler-Backoff
 *    (5s → 10s → 20s → 40s → cap 60s).
 */
class SocketAnmeldung(private val frischesToken: () -> String?) {

    /** Die Auth-Daten für die Socket-Anmeldung. Mutable, damit der Refresh direkt ankommt, ohne den Socket neu zu bauen. */
    val authDaten: MutableMap<String, String> = ConcurrentHashMap()

    /** Refresh-Trigger: vor jedem Reconnect-Versuch frisches JWT holen. */
    fun anbinden(socket: Socket) {
        // Each call adds another listener, so binding the same socket twice refreshes twice per
        // attempt.
        socket.io().on("reconnect_attempt") { tokenAuffrischen() }
    }

    /** Zaehler reset, Backoff clearen. */
    fun stoppen() {
        versuche = 0
        // This clears only this instance's handler, including a scheduled re-login.
        handler.removeCallbacksAndMessages(null)
    }

    /** Auth-Daten mit dem aktuellen JWT refreshen; leere Tokens werden ignoriert. */
    fun tokenAuffrischen() {
        // A null or blank token keeps the previous token, so the next attempt reuses it.
        frischesToken()?.takeIf { it.isNotBlank() }?.let { authDaten["token"] = it }
    }

    /**
     * Bei Verbindungsfehler reagieren: Token-Ablehnung plant eine gedrosselte
     * Wieder-Anmeldung. Jedes andere Verbindungsproblem ueberlassen wir dem
     * Reconnect der Lib.
     */
    fun verbindungsfehler(socket: Socket, args: Array<Any?>, istAktuell: () -> Boolean) {
        if (!istAnmeldeAblehnung(args.getOrNull(0))) return
        // The post-increment counts this rejection. Attempts 0 to 3 wait 5000, 10000, 20000 and
        // 40000 ms. From attempt 4 on, the shift stays at 4, giving 80000 ms, which is capped at
        // 60000.
        val wartenMs = MAX_BACKOFF_MS.coerceAtMost(POLL_MS shl minOf(versuche++, BACKOFF_SCHRITTE - 1))
        // At most one re-login is pending; a new rejection replaces the earlier one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ wiederAnmelden(socket, istAktuell) }, wartenMs)
    }

    /** Verbindung steht: Zaehler reset, Pending-Wieder-Anmeldung clearen. */
    fun verbunden() {
        versuche = 0
        handler.removeCallbacksAndMessages(null)
    }

    /* ------------------------------------------------------------------ */

    @Volatile private var versuche = 0

    // Pending-Wieder-Anmeldung auf dem Main-Looper.
    private val handler = Handler(Looper.getMainLooper())

    fun wiederAnmelden(socket: Socket, istAktuell: () -> Boolean = { true }) {
        // Auf dem EventThread der Lib ausfuehren, serialisiert mit deren
        // Event-Handlern.
        EventThread.exec {
            // This skips a replaced socket or one already connecting or connected, so a late timer
            // cannot start a second connection.
            if (!istAktuell() || socket.isActive) return@exec
            tokenAuffrischen()
            socket.connect()
        }
    }

    companion object {
        // Backoff-Konstanten
        private const val POLL_MS           = 5_000L
        private const val MAX_BACKOFF_MS    = 60_000L
        /**
         * Capping the shift at 4 keeps POLL_MS shl bounded.
         */
        private const val BACKOFF_SCHRITTE  = 5   // 5,10,20,40, cap 60

        /** Backend-Ablehnungsmeldungen, die einen Token-Refresh rechtfertigen.
         *  Alles andere sind Transport-Fehler. */
        fun istAnmeldeAblehnung(payload: Any?): Boolean {
            val text = (payload as? JSONObject)?.optString("message").orEmpty()
            // The match is exact and case-sensitive; any other wording or payload type counts as a
            // transport error.
            return text == "Token ungültig" || text == "Nicht authentifiziert"
        }
    }
}
