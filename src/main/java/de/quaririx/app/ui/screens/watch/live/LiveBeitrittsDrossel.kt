/*
 * Batches live join events into one system chat message per time window. beigetreten records names
 * under a lock on the pending map and launches a delayed flush only when none is active. leeren
 * snapshots and clears the map under the same lock, then formats the names and passes the message
 * to ausgabe. zuruecksetzen cancels a pending flush and drops the collected names.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LiveBeitrittsDrossel(
    private val scope: CoroutineScope,
    private val fensterMs: Long = 2000L,
    private val ausgabe: (ChatMessage) -> Unit,
) {
    /**
     * Keyed by trimmed lowercase username; insertion order decides which names are listed first.
     */
    private val wartend = LinkedHashMap<String, String>()
    private var ersterName = ""
    private var letzteAusgabe = 0L
    private var job: Job? = null

    /** Gibt alle gesammelten Beitritte als eine einzige Chat-Nachricht aus. */
    private fun leeren() {
        val namen: List<String>
        val erster: String
        synchronized(wartend) {
            namen = wartend.values.toList()
            erster = ersterName
            wartend.clear()
            job = null
            letzteAusgabe = System.currentTimeMillis()
        }
        if (namen.isEmpty()) return
        val text =
            when (namen.size) {
                1 -> namen[0]
                2 -> AppTexte.s(R.string.livesock_names_two, namen[0], namen[1])
                3 -> AppTexte.s(R.string.livesock_names_three, namen[0], namen[1], namen[2])
                else -> AppTexte.s(R.string.livesock_names_more, namen[0], namen[1], namen.size - 2)
            }
        ausgabe(
            ChatMessage(
                erster,
                text,
                LiveErlebnisSocket.beitrittText(namen),
                System.currentTimeMillis(),
                systemKind = "join",
            ),
        )
    }

    fun beigetreten(username: String, displayName: String) {
        val key = username.trim().lowercase()
        if (key.isBlank()) return
        synchronized(wartend) {
            if (wartend.isEmpty()) ersterName = username.trim()
            // A repeat join keeps the first display name, and a blank display name falls back to
            // the username.
            wartend.putIfAbsent(key, displayName.trim().ifBlank { username.trim() })
            if (job?.isActive == true) return
            // Nur den Rest des Fensters seit der letzten Ausgabe abwarten.
            val rest = (fensterMs - (System.currentTimeMillis() - letzteAusgabe)).coerceAtLeast(0L)
            // With a 2000 ms window and the last output 500 ms ago, the delay is 1500 ms. Because
            // letzteAusgabe starts at 0, the very first join waits 0 ms.
            job = scope.launch {
                delay(rest)
                leeren()
            }
        }
    }

    fun zuruecksetzen() {
        synchronized(wartend) {
            job?.cancel()
            job = null
            wartend.clear()
        }
    }
}
