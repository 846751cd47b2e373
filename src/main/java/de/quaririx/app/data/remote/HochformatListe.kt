/*
 * Keeps an in-memory set of video IDs fetched from a server list endpoint and publishes it through
 * a StateFlow. Callers invoke aktualisieren, which returns early until a next-fetch timestamp has
 * passed, then takes a mutex, checks again, and downloads and parses the JSON on the IO
 * dispatcher. A successful parse replaces the set and schedules the next fetch five minutes later.
 * A failure keeps the previous set and allows a retry after one minute.
 */
package de.quaririx.app.data.remote

import android.util.Log

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * Cache fuer die vom Server als Hochformat-Short markierte Video-IDs.
 */
object HochformatListe {
    private const val TAG = "HochformatListe"
    private val LISTEN_URL = server("https://api.example/api/clips/hochformat")
    /**
     * 5 × 60 × 1000 = 300000 ms of validity after a successful load.
     */
    private const val GUELTIG_MS = 5L * 60L * 1000L
    /**
     * After a failed attempt, calls in the next 60000 ms return at once instead of hitting the
     * server again.
     */
    private const val FEHLER_PAUSE_MS = 60L * 1000L

    /**
     * Built on first use; connect and read each give up after 8 seconds, and that timeout is
     * handled as a failure below.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build()
    }

    /** Die aktuelle Liste der bekannten Hochformat-IDs. Leer, solange
     *  noch nie erfolgreich geladen oder der Server nicht erreichbar war. */
    private val _ids = MutableStateFlow<Set<String>>(emptySet())
    val ids: StateFlow<Set<String>> = _ids.asStateFlow()

    /**
     * Volatile so the unlocked check at the top of aktualisieren sees values written under the
     * mutex; starting at 0 makes the first call fetch.
     */
    @Volatile private var naechsterAbrufMs = 0L
    private val mutex = Mutex()

    /**
     * Laedt die Liste neu, wenn der Cache abgelaufen ist. Mehrfache
     * gleichzeitige Aufrufe warten aufeinander statt mehrfach zu
     * fetchen.
     */
    suspend fun aktualisieren() {
        if (System.currentTimeMillis() < naechsterAbrufMs) return
        mutex.withLock {
            // A caller that waited for the lock returns here if the previous holder already
            // refreshed.
            if (System.currentTimeMillis() < naechsterAbrufMs) return
            val neu = withContext(Dispatchers.IO) {
                runCatching {
                    val request = Request.Builder().url(LISTEN_URL).get().build()
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            throw IllegalStateException("HTTP ${response.code}")
                        }
                        // A missing body becomes an empty string, which JSONObject cannot parse,
                        // so it ends up in onFailure.
                        val json = JSONObject(response.body?.string().orEmpty())
                        val arr = json.optJSONArray("ids")
                            ?: throw IllegalStateException("ids fehlt")
                        val ergebnis = buildSet {
                            for (i in 0 until arr.length()) {
                                // Entries are trimmed, blank ones and the literal text null are
                                // skipped, and the set drops duplicates.
                                val id = arr.optString(i).trim().takeIf { it.isNotBlank() && it != "null" }
                                if (id != null) add(id)
                            }
                        }
                        ergebnis
                    }
                }
            }
            neu.onSuccess { frisch ->
                // Nur bei Erfolg ersetzen — bei Fehlern bleibt der
                // letzte gute Stand erhalten.
                _ids.value = frisch
                naechsterAbrufMs = System.currentTimeMillis() + GUELTIG_MS
            }.onFailure {
                Log.w(TAG, "Liste nicht geladen: ${it.message}")
                naechsterAbrufMs = System.currentTimeMillis() + FEHLER_PAUSE_MS
            }
        }
    }
}
