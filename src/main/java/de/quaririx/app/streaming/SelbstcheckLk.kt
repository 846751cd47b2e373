package de.quaririx.app.streaming

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Sammelt den zuletzt gemeldeten Verbindungsstand je Schlüssel, damit der
 * Selbstcheck ihn pro Raum abfragen und ein Neuverbinden anstoßen kann.
 */
object SelbstcheckLk {

    private val staende = ConcurrentHashMap<Any, Stand>()
    /**
     * Without replay, tryEmit drops the room when nobody collects, and at most 8 values wait for
     * slow collectors before tryEmit returns false.
     */
    private val _wiederverbunden = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * Gemeldeter Verbindungsstand eines Raums; [neuVerbinden] und
     * [tonReparieren] sind die zugehörigen Heilungen.
     */
    data class Stand(
        val raum: String,
        val verbunden: Boolean,
        val bildAbonniert: Boolean,
        val tonGewollt: Boolean,
        val gegenseiteSendetTon: Boolean,
        val tonAbonniert: Boolean,
        val tonAn: Boolean,
        val neuVerbinden: () -> Unit,
        val tonReparieren: () -> Unit,
        val zeit: Long = System.currentTimeMillis()
    ) {
        /** Ton-Zustand nach [SelbstcheckLogik.fremderTonOk]. */
        val tonOk: Boolean
            get() = SelbstcheckLogik.fremderTonOk(
                tonGewollt, gegenseiteSendetTon, tonAbonniert, tonAn
            )
    }

    /**
     * Stand zum Raum (getrimmt, ohne Beachtung der Groß-/Kleinschreibung);
     * verbundene zuerst, dann der jüngste.
     */
    fun fuer(raum: String): Stand? {
        val key = raum.trim()
        // Both sides are trimmed and compared ignoring case, so " Raum1" matches "raum1".
        return staende.values.filter { it.raum.trim().equals(key, ignoreCase = true) }
            .sortedWith(compareByDescending<Stand> { it.verbunden }.thenByDescending { it.zeit })
            .firstOrNull()
    }

    fun melde(schluessel: Any, stand: Stand) {
        // Holds one Stand per key, and a newer report replaces the older one. Several keys may
        // report the same room, which fuer resolves.
        staende[schluessel] = stand
    }

    fun weg(schluessel: Any) {
        staende.remove(schluessel)
    }

    /** Räume (getrimmt, klein), die neu verbinden sollen. */
    val wiederverbunden: SharedFlow<String> = _wiederverbunden.asSharedFlow()

    fun reconnect(raum: String) {
        // The tryEmit result is not checked, so a request that does not fit is lost without
        // notice.
        _wiederverbunden.tryEmit(raum.trim().lowercase())
    }
}
