package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Weiterschalten zum Nachbarraum, wenn eine Live-Sitzung endet. */
object LiveEndeWeiter {
    /** Raum, für den gerade der Weiter-Hinweis angezeigt wird. */
    private val _hinweis = MutableStateFlow<String?>(null)
    val hinweis: StateFlow<String?> = _hinweis.asStateFlow()
    /** Offener Auftrag (Raum → Ziel) für den automatischen Wechsel. */
    private val _auftrag = kotlinx.coroutines.flow.MutableStateFlow<Pair<String, String>?>(null)
    val auftrag: kotlinx.coroutines.flow.StateFlow<Pair<String, String>?> = _auftrag.asStateFlow()
    /** Nimmt den Auftrag zurück, sofern er noch der offene ist. */
    fun auftragErledigt(erledigt: Pair<String, String>) { if (_auftrag.value == erledigt) _auftrag.value = null }
    /**
     * Null never matches, not even null with null; only surrounding whitespace is ignored, and
     * case still counts.
     */
    private fun gleich(a: String?, b: String?): Boolean = a != null && b != null && a.trim() == b.trim()
    /** Zuletzt bereinigte Nachbarn dieses Raums, solange sie jünger als GESICHERT_MS sind. */
    fun gesicherteNachbarn(raum: String): Pair<String?, String?>? {
        // The cache counts only for the same room and for 15 s on the monotonic clock.
        val e = gesichert ?: return null
        return if (gleich(e.first, raum) &&
            android.os.SystemClock.elapsedRealtime() - gesichertAm < GESICHERT_MS
        ) e.second else null
    }

    private const val GESICHERT_MS = 15_000L
    private var gesichert: Pair<String?, Pair<String?, String?>>? = null
    private var gesichertAm = 0L

    /** Raum, den der Nutzer selbst gewechselt hat. */
    private var gewechseltRaum: String? = null
    fun nutzerGewechselt(raum: String) { gewechseltRaum = raum }

    /** Zeigt den Hinweis und setzt, wenn es dabei bleibt, den Auftrag zum Nachbarn. Liefert false, wenn der alte Weg gilt. */
    suspend fun weiter(
        raum: String,
        roh: Pair<String?, String?>,
        nachbarnErlaubt: Boolean,
        abLock: Long,
        kandidat: String?,
        nochLive: (String) -> Boolean,
    ): Boolean {
        // Drop the old order first so no earlier target is acted on while this call waits.
        _auftrag.value = null
        val sauber = LiveEndeWeiterLogik.bereinigteNachbarn(raum, roh, kandidat, nochLive)
        gesichert = raum to sauber
        gesichertAm = android.os.SystemClock.elapsedRealtime()
        // The user switch is ignored here so the hint can appear. Only a later switch counts.
        val nachbar = LiveEndeWeiterLogik.entscheide(sauber.second, nutzerHatRaumGewechselt = false, nachbarnErlaubt = nachbarnErlaubt)
        if (nachbar != LiveEndeWeiterLogik.Weg.AUTO_WISCH) { _hinweis.value = null; return false }
        // Clear any older switch mark for this room. Only a switch made during the wait should
        // count.
        if (gleich(gewechseltRaum, raum)) gewechseltRaum = null
        _hinweis.value = raum
        var auftragGesetzt = false
        try {
            // Hinweis mindestens HINWEIS_MS ab abLock stehen lassen.
            val rest = LiveEndeWeiterLogik.HINWEIS_MS - (android.os.SystemClock.elapsedRealtime() - abLock)
            if (rest > 0L) kotlinx.coroutines.delay(rest)
            // Solange für diesen Raum ein Zug läuft, warten.
            while (gleich(zugRaum, raum)) kotlinx.coroutines.delay(50)
            // Decide again, since the user may have switched meanwhile. AUTO_WISCH implies
            // sauber.second is not blank, which backs the !! below.
            return when (LiveEndeWeiterLogik.entscheide(sauber.second, gleich(gewechseltRaum, raum), nachbarnErlaubt)) {
                LiveEndeWeiterLogik.Weg.AUTO_WISCH -> {
                    _auftrag.value = raum.trim() to sauber.second!!.trim()
                    auftragGesetzt = true
                    true
                }
                // The user switched, so neither the old way nor an automatic switch applies.
                LiveEndeWeiterLogik.Weg.NICHTS -> true
                LiveEndeWeiterLogik.Weg.ALTER_WEG -> false
            }
        } finally {
            // Also runs on cancellation. The hint is cleared only if it still shows this room, so
            // a newer room's hint is left alone.
            if (!auftragGesetzt && gleich(_hinweis.value, raum)) _hinweis.value = null
        }
    }

    /** Merkt den Raum eines laufenden Zugs; ohne Nachbar wird der Merker für diesen Raum gelöscht. */
    fun zug(raum: String, zielHatNachbar: Boolean) { zugRaum = if (zielHatNachbar) raum else zugRaum?.takeUnless { gleich(it, raum) } }
    private var zugRaum: String? = null
}
