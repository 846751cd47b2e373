/*
 * Keeps one pending focus request for a post or clip. Callers publish it through requestPost or
 * requestClip, and observers read it from pending. Each request carries a rising sequence number
 * and an elapsed-realtime timestamp, so consumers can tell repeated keys apart and discard
 * requests older than 30 seconds.
 */
package de.quaririx.app.ui.share

import android.os.SystemClock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Feed-Fokus: ein Beitrag oder Clip, der markiert werden soll.
 *
 * Einweg-Anforderung mit Sequenznummer. Eine Request altert nach 30 s aus.
 */
object FeedFocus {

    private const val MAX_AGE_MS = 30_000L

    data class Request(
        val key: String,
        val seq: Long,
        val atElapsedMs: Long,
    ) {
        /**
         * This uses elapsedRealtime, so changes to the wall clock do not affect the age. At
         * exactly 30000 ms a request counts as stale.
         */
        fun isFresh(): Boolean = SystemClock.elapsedRealtime() - atElapsedMs < MAX_AGE_MS
    }

    private val _pending = MutableStateFlow<Request?>(null)
    val pending: StateFlow<Request?> = _pending.asStateFlow()

    private var seq = 0L

    @Synchronized
    private fun request(kind: String, id: String) {
        val clean = id.trim()
        // Konservative ID-Prüfung: nur Buchstaben, Ziffern und "_.-",
        // Post-IDs rein numerisch; ungültige IDs werden ignoriert.
        if (clean.isEmpty() || clean.length > 80) return
        if (clean.any { !it.isLetterOrDigit() && it !in "_.-" }) return
        // For example, " 42 " becomes key "post:42". The id "a1" is dropped for a post but
        // accepted for a clip.
        if (kind == "post" && clean.any { !it.isDigit() }) return
        _pending.value = Request("$kind:$clean", ++seq, SystemClock.elapsedRealtime())
    }

    fun requestPost(id: String) = request("post", id)
    fun requestClip(id: String) = request("clip", id)
}
