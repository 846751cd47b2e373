package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.ChatMessage

object ChatListe {
    /** Grundschluessel einer Nachricht (ohne Duplikat-Suffix). Inhalt-basiert. */
    private fun basis(m: ChatMessage): String =
        "${m.timestamp}|${m.username}|${m.systemKind}|${m.message.hashCode()}"

    /**
     * Scroll-Ziel einer neuen Liste: immer ans physische Ende.
     */
    fun rollZiel(angezeigt: List<ChatMessage>): Int = angezeigt.lastIndex

    /**
     * Stabile Schluessel fuer LazyColumn. IDENTISCHE Nachrichten duerfen
     * aber NICHT denselben Schluessel teilen.
     * Darum bekommt die n-te Nachricht mit demselben Grundschluessel das
     * Suffix #n - Reihenfolge bleibt deterministisch.
     */
    fun schluessel(liste: List<ChatMessage>): List<String> {
        // Two identical messages get "b#1" and "b#2". An earlier identical insert shifts every
        // later suffix.
        val vorkommen = HashMap<String, Int>()
        return liste.map { m ->
            val basis = basis(m)
            val n = (vorkommen[basis] ?: 0) + 1
            vorkommen[basis] = n
            "$basis#$n"
        }
    }
}
