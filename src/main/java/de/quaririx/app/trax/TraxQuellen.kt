/*
 * Turns track PIDs into playable sources, either full or preview, and caches them in memory for
 * the current account. aufloesen checks the account first, then tries the cache, then a pending
 * default, then the server through hoeren, and finally falls back to a short-lived preview source.
 * merken stores each result and publishes its preview flag as a StateFlow. The nurVorschau marks
 * keep a PID on previews until ganzHoeren succeeds or a full default is set. init must run before
 * any network call.
 */
package de.quaririx.app.trax

import android.content.Context
import android.net.Uri
import android.util.Log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.trax.TraxBasis.text
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Löst Titel-PIDs in abspielbare Quellen auf, entweder ganz oder als Vorschau.
 *
 * Quellen gelten ~45 Min als frisch. Sie sind konto-gebunden; ein Kontowechsel
 * (oder die Abmeldung) verwirft alles — passiert ein Kontowechsel bei laufender
 * Wiedergabe, wird sie beendet.
 */
object TraxQuellen {

    /**
     * geholtMs is the time the source was obtained. Age is measured from it against FRISCH_MS.
     */
    data class Quelle(val url: String, val vorschau: Boolean, val geholtMs: Long)

    // Vorschau-Status je PID, beobachtbar.
    private val _vorschau = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val vorschau: StateFlow<Map<String, Boolean>> = _vorschau.asStateFlow()

    private const val TAG = "TraxQuellen"
    const val SCHEMA = "trax"
    /**
     * 45 × 60,000 = 2,700,000 ms.
     */
    private const val FRISCH_MS = 45 * 60_000L
    private const val FEHLER_MERKEN_MS = 60_000L

    private val quellen = ConcurrentHashMap<String, Quelle>()
    /**
     * Defaults waiting to be used. aufloesen takes each one out with remove, so a default is used
     * at most once.
     */
    internal val webVorgaben = ConcurrentHashMap<String, Quelle>()
    /**
     * PIDs marked here never receive a full source from hoeren or from a default.
     */
    internal val nurVorschau: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile private var client: OkHttpClient? = null
    @Volatile private var tokens: TokenStore? = null
    /**
     * Stays null until the first check. "-" stands for no token at all.
     */
    @Volatile private var cacheKonto: String? = null

    fun init(context: Context) {
        // Later calls keep the first client and token store.
        if (client != null) return
        val ctx = context.applicationContext
        val ep = EntryPointAccessors.fromApplication(ctx, Einstieg::class.java)
        tokens = ep.tokenStore()
        // The derived client adds timeouts, so a single call gives up after at most 15 s.
        client = ep.streamClient().newBuilder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .callTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Only one caller at a time can detect a change, clear the caches and end playback.
     */
    @Synchronized
    private fun kontoPruefen(reagieren: Boolean = false) {
        val ts = tokens ?: return
        // The key is "u:" plus the username when either token is present. A missing username gives
        // "u:". With no token at all the key is "-".
        val konto = if (ts.streamJwt.isNullOrBlank()) {
            if (ts.accessToken.isNullOrBlank()) "-" else "u:${ts.username ?: ""}"
        } else {
            "u:${ts.username ?: ""}"
        }
        if (konto == cacheKonto) return
        // The first check clears the caches but never ends playback. Only a later change checked
        // with reagieren=true calls kontoEnde.
        val warUeberhaupt = cacheKonto != null
        cacheKonto = konto
        allesVerwerfen()
        if (warUeberhaupt && reagieren) {
            Log.i(TAG, "Kontowechsel — Quellen verworfen, Wiedergabe beendet")
            TraxSteuerung.kontoEnde()
        }
    }

    private fun hoeren(pid: String): Quelle {
        val c = client ?: throw IOException("nicht initialisiert")
        val req = Request.Builder().url(TraxBasis.hoerenUrl(pid)).get()
            .header("Accept", "application/json")
            .header("Cache-Control", "no-store")
            .build()
        c.newCall(req).execute().use { antwort ->
            if (!antwort.isSuccessful) throw IOException("HTTP ${antwort.code}")
            val json = JSONObject(antwort.body?.string().orEmpty())
            val jetzt = System.currentTimeMillis()
            // A full URL is used only if the server reports frei, the PID is not marked, and
            // medienUrl accepts the URL. Otherwise the preview branch runs.
            val frei = if (json.optBoolean("frei", false) && pid !in nurVorschau) {
                TraxBasis.medienUrl(json.text("url"))
            } else null
            return if (frei != null) {
                Quelle(frei, false, jetzt)
            } else {
                val vor = TraxBasis.medienUrl(json.text("vorschauUrl"))
                    ?: TraxBasis.vorschauUrl(pid)
                Quelle(vor, true, jetzt)
            }
        }
    }

    private fun merken(pid: String, q: Quelle): Quelle {
        quellen[pid] = q
        // update replaces the map atomically, so concurrent merken calls don't lose each other's
        // entries.
        _vorschau.update { it + (pid to q.vorschau) }
        Log.i(TAG, "Quelle $pid → ${if (q.vorschau) "Vorschau" else "ganz"}")
        return q
    }

    /**
     * null means the PID has not been resolved since the last clear.
     */
    fun istVorschau(pid: String): Boolean? = _vorschau.value[pid]

    fun vorgabeSetzen(pid: String, url: String?, vorschau: Boolean) {
        kontoPruefen()
        // Eine ganze Vorgabe hebt die Vorschau-Marke auf.
        if (!vorschau) {
            nurVorschau.remove(pid)
        }
        // Dropping the cached source makes the next aufloesen look at the new default. If
        // medienUrl rejects the URL, nothing is stored and resolution goes to the server.
        quellen.remove(pid)
        val medien = TraxBasis.medienUrl(url) ?: return
        webVorgaben[pid] = Quelle(medien, vorschau, System.currentTimeMillis())
    }

    /** Marke „nur Vorschau" setzen und vorhandene Quellen des Titels verwerfen. */
    fun nurVorschauSetzen(pid: String) {
        nurVorschau.add(pid)
        quellen.remove(pid)
        webVorgaben.remove(pid)
    }

    fun verwerfen(pid: String) {
        quellen.remove(pid)
        webVorgaben.remove(pid)
    }

    fun allesVerwerfen() {
        quellen.clear()
        webVorgaben.clear()
        nurVorschau.clear()
        _vorschau.value = emptyMap()
    }

    /**
     * Liefert die Quelle eines Titels: aus dem Speicher, aus einer Vorgabe
     * oder frisch vom Server; scheitert das, eine Vorschau-Quelle.
     */
    fun aufloesen(pid: String): Quelle {
        kontoPruefen(reagieren = true)
        val jetzt = System.currentTimeMillis()
        // A fresh hit returns as is and does not republish the flow.
        quellen[pid]?.let { if (jetzt - it.geholtMs < FRISCH_MS) return it }
        // A default older than FRISCH_MS is still removed, and resolution falls through to the
        // server.
        webVorgaben.remove(pid)?.let { web ->
            if (jetzt - web.geholtMs < FRISCH_MS) {
                // Titel mit Vorschau-Marke: eine ganze Vorgabe nicht übernehmen.
                val nutzbar = if (pid in nurVorschau && !web.vorschau) {
                    Quelle(TraxBasis.vorschauUrl(pid), true, jetzt)
                } else web
                return merken(pid, nutzbar)
            }
        }
        // Throwable also catches JSON parse errors and HTTP failures. All of them lead to the
        // preview fallback.
        val frisch = try { hoeren(pid) } catch (ex: Throwable) {
            Log.w(TAG, "hoeren $pid: ${ex.javaClass.simpleName} ${ex.message}")
            null
        }
        // Gescheitert: Vorschau annehmen, aber nur FEHLER_MERKEN_MS lang als frisch halten.
        return merken(pid, frisch ?: Quelle(TraxBasis.vorschauUrl(pid), true, jetzt - FRISCH_MS + FEHLER_MERKEN_MS))
    }

    /** Setzt (POST) oder entfernt (DELETE) das Like eines Titels. */
    suspend fun like(pid: String, an: Boolean): Boolean = withContext(Dispatchers.IO) {
        // Without init, or on any network failure, the result is false.
        val c = client ?: return@withContext false
        val req = Request.Builder().url(TraxBasis.likeUrl(pid))
            .header("Accept", "application/json")
            .apply { if (an) post("{}".toRequestBody("application/json".toMediaType())) else delete() }
            .build()
        runCatching { c.newCall(req).execute().use { it.isSuccessful } }.getOrDefault(false)
    }

    /** Ergebnis von [ganzHoeren]. */
    sealed interface Buchung {
        data object Ok : Buchung
        data class SeiteNoetig(val code: Int) : Buchung
        data class Fehler(val grund: String) : Buchung
    }

    /** Holt per POST die ganze Quelle eines Titels. */
    suspend fun ganzHoeren(pid: String): Buchung = withContext(Dispatchers.IO) {
        val c = client ?: return@withContext Buchung.Fehler("nicht initialisiert")
        // Checks the account without ending playback, so the booking runs against the current
        // account's caches.
        kontoPruefen()
        val req = Request.Builder().url(TraxBasis.playUrl(pid))
            .post("{}".toRequestBody("application/json".toMediaType()))
            .header("Accept", "application/json")
            .build()
        runCatching {
            c.newCall(req).execute().use { antwort ->
                when {
                    // A non-success answer is returned with its HTTP code, and the body is not
                    // read.
                    !antwort.isSuccessful -> Buchung.SeiteNoetig(antwort.code)
                    else -> {
                        val json = JSONObject(antwort.body?.string().orEmpty())
                        val url = TraxBasis.medienUrl(json.text("url"))
                            ?: return@use Buchung.Fehler("keine_url")
                        // On success the preview mark and any pending default are removed before
                        // caching, so the next aufloesen returns the full source from the cache.
                        nurVorschau.remove(pid)
                        webVorgaben.remove(pid)
                        merken(pid, Quelle(url, false, System.currentTimeMillis()))
                        Buchung.Ok
                    }
                }
            }
        }.getOrElse { Buchung.Fehler(it.javaClass.simpleName) }
    }

    fun medienUri(pid: String, version: Int = 0): Uri =
        Uri.Builder().scheme(SCHEMA).authority("titel").appendPath(pid)
            .appendQueryParameter("v", version.toString()).build()

    fun pidAus(uri: Uri?): String? {
        // This is the inverse of medienUri. The query is ignored, and the last path segment must
        // pass gueltigePid.
        if (uri == null || uri.scheme != SCHEMA || uri.authority != "titel") return null
        return TraxBasis.gueltigePid(uri.lastPathSegment)
    }

    /**
     * The Hilt entry point lets this object, which cannot be injected, fetch singleton
     * dependencies in init.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Einstieg {
        fun tokenStore(): TokenStore
        @Named("stream") fun streamClient(): OkHttpClient
    }
}
