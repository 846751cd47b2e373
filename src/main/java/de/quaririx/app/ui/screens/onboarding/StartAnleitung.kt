package de.quaririx.app.ui.screens.onboarding

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Start-Anleitung: kurze Folien-Übersicht über Live, Zuschauen, Gast und Event.
 * Der Inhalt wird einmal pro Prozess geladen; ohne gültigen Inhalt wird [FALLBACK] gezeigt.
 */
object StartAnleitung {

    private const val PREFS = "quaririx_prefs"
    private const val KEY_GESEHEN = "start_anleitung_gesehen"
    private const val URL_JSON = "https://onboarding.example/api/start-anleitung.json"

    /** Maximal akzeptierte Antwortgröße (128 KB). */
    private const val MAX_BYTES = 128 * 1024

    /** Gesamt-Timeout für das Laden sowie Verbindungs- und Lese-Timeout. */
    private const val TIMEOUT_MS = 4_000L

    /**
     * Volatile makes the write from the loading coroutine visible to erneutZeigen on another
     * thread.
     */
    @Volatile
    private var zuletztGeladen: StartAnleitungInhalt? = null
    /**
     * Compose state, so UI reading offen recomposes when it changes.
     */
    private val offenState = mutableStateOf<StartAnleitungInhalt?>(null)

    private fun offenSetzen(v: StartAnleitungInhalt?) { offenState.value = v }
    private val geprueft = AtomicBoolean(false)

    /** Aktuell offene Anleitung (null = keine Anleitung offen). */
    val offen: StartAnleitungInhalt?
        get() = offenState.value

    /**
     * Any failure reading preferences counts as "not seen", so the guide opens.
     */
    private fun gesehenVersion(ctx: Context): String? = runCatching {
        ctx.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_GESEHEN, null)
    }.getOrNull()

    /**
     * Lädt + validiert. Timeout, HTTP-Fehler, Nicht-JSON, zu große Antwort
     * oder ungültiges Schema führen zu null.
     */
    private suspend fun laden(): StartAnleitungInhalt? {
        // A timeout and any rejection inside the block both end here as null.
        val raw = withTimeoutOrNull(TIMEOUT_MS) {
            // runInterruptible lets the withTimeoutOrNull cancellation interrupt the blocking
            // connect and read, so the 4 s limit covers the whole request. Connect and read
            // timeouts alone could each use up to 4 s.
            kotlinx.coroutines.runInterruptible(kotlinx.coroutines.Dispatchers.IO) {
                val conn = URL(URL_JSON).openConnection() as HttpURLConnection
                conn.connectTimeout = TIMEOUT_MS.toInt()
                conn.readTimeout = TIMEOUT_MS.toInt()
                conn.requestMethod = "GET"
                conn.setRequestProperty("Accept", "application/json")
                conn.useCaches = false
                try {
                    // Only exactly 200 is accepted, not other 2xx codes.
                    if (conn.responseCode != 200) return@runInterruptible null
                    val ct = conn.contentType ?: ""
                    // A missing or empty Content-Type is accepted. Only a declared non-JSON type
                    // is rejected.
                    if (ct.isNotEmpty() && !ct.contains("json", ignoreCase = true)) {
                        return@runInterruptible null
                    }
                    // Reading one byte past MAX_BYTES shows whether the body is too large. 131072
                    // bytes are accepted, and 131073 read bytes mean null.
                    conn.inputStream.use { ins ->
                        val bytes = ins.readNBytesCompat(MAX_BYTES + 1)
                        if (bytes.size > MAX_BYTES) null else String(bytes, Charsets.UTF_8)
                    }
                } finally {
                    // This also runs on the early returns above.
                    conn.disconnect()
                }
            }
        } ?: return null
        val parsed = parse(raw) ?: return null
        // Any parsed content is cached here, even inactive or slide-less content, which
        // erneutZeigen then respects.
        zuletztGeladen = parsed
        return parsed
    }

    /** Liest bis zu [limit] Bytes oder bis zum Ende des Streams. */
    private fun java.io.InputStream.readNBytesCompat(limit: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buf = ByteArray(8192)
        var total = 0
        while (total < limit) {
            // The read size shrinks near the limit, so total never exceeds limit.
            val n = read(buf, 0, minOf(buf.size, limit - total))
            if (n < 0) break
            out.write(buf, 0, n)
            total += n
        }
        return out.toByteArray()
    }

    /** Öffnet die zuletzt geladene Anleitung (oder [FALLBACK]) erneut. */
    fun erneutZeigen() {
        // Loaded content that is inactive or has no slides suppresses reopening entirely. FALLBACK
        // is used only when nothing was loaded.
        if (zuletztGeladen?.let { !it.aktiv || it.folien.isEmpty() } == true) return
        offenSetzen(zuletztGeladen ?: FALLBACK)
    }

    /** Lokale Ersatz-Anleitung aus den String-Ressourcen über [AppTexte.s]. */
    val FALLBACK: StartAnleitungInhalt
        get() = StartAnleitungInhalt(
            version = "2026-10-09-event1",
            aktiv = true,
            knopfWeiter = AppTexte.s(R.string.startanl_next),
            knopfFertig = AppTexte.s(R.string.startanl_done),
            knopfUeberspringen = AppTexte.s(R.string.startanl_skip),
            folien = listOf(
                AnleitungFolie(
                    id = "willkommen", symbol = "welle",
                    titel = AppTexte.s(R.string.startanl_welcome_title),
                    text = AppTexte.s(R.string.startanl_welcome_text),
                    punkte = emptyList(),
                ),
                AnleitungFolie(
                    id = "live", symbol = "live",
                    titel = AppTexte.s(R.string.startanl_live_title),
                    text = AppTexte.s(R.string.startanl_live_text),
                    punkte = listOf(
                        AppTexte.s(R.string.startanl_live_p1),
                        AppTexte.s(R.string.startanl_live_p2),
                        AppTexte.s(R.string.startanl_live_p3),
                        AppTexte.s(R.string.startanl_live_p4),
                    ),
                ),
                AnleitungFolie(
                    id = "zuschauen", symbol = "chat",
                    titel = AppTexte.s(R.string.startanl_watch_title),
                    text = AppTexte.s(R.string.startanl_watch_text),
                    punkte = listOf(
                        AppTexte.s(R.string.startanl_watch_p1),
                        AppTexte.s(R.string.startanl_watch_p2),
                        AppTexte.s(R.string.startanl_watch_p3),
                    ),
                ),
                AnleitungFolie(
                    id = "gast", symbol = "gast",
                    titel = AppTexte.s(R.string.startanl_guest_title),
                    text = AppTexte.s(R.string.startanl_guest_text),
                    punkte = listOf(
                        AppTexte.s(R.string.startanl_guest_p1),
                        AppTexte.s(R.string.startanl_guest_p2),
                        AppTexte.s(R.string.startanl_guest_p3),
                    ),
                ),
                AnleitungFolie(
                    id = "event", symbol = "event",
                    titel = AppTexte.s(R.string.startanl_event_title),
                    text = AppTexte.s(R.string.startanl_event_text),
                    punkte = listOf(
                        AppTexte.s(R.string.startanl_event_p1),
                        AppTexte.s(R.string.startanl_event_p2),
                        AppTexte.s(R.string.startanl_event_p3),
                    ),
                ),
            ),
        )

    /** Parst + validiert robust; ungültige Folien/Punkte werden verworfen. */
    fun parse(json: String): StartAnleitungInhalt? {
        return try {
            val root = JSONObject(json)
            val version = root.optString("version", "").trim()
            // Version is the key stored as seen, so content without one is unusable.
            if (version.isEmpty()) return null
            val foliesArr = root.optJSONArray("folien")
            val folies = buildList<AnleitungFolie> {
                if (foliesArr != null) {
                    for (i in 0 until foliesArr.length()) {
                        // Non-object entries and slides without a title are skipped. The default
                        // id below still uses the raw index, e.g. "folie2" even if slide 1 was
                        // dropped.
                        val o = foliesArr.optJSONObject(i) ?: continue
                        val titel = o.optStringOrNull("titel") ?: continue
                        val punkteArr = o.optJSONArray("punkte")
                        val punkte = buildList<String> {
                            if (punkteArr != null) {
                                for (j in 0 until punkteArr.length()) {
                                    // Non-string and blank points are dropped. The rest are
                                    // trimmed.
                                    val s = punkteArr.opt(j) as? String ?: continue
                                    if (s.isNotBlank()) add(s.trim())
                                }
                            }
                        }
                        add(
                            AnleitungFolie(
                                id = o.optStringOrNull("id") ?: "folie$i",
                                symbol = o.optStringOrNull("symbol") ?: "",
                                titel = titel,
                                text = o.optStringOrNull("text") ?: "",
                                punkte = punkte,
                            )
                        )
                    }
                }
            }
            // An empty slide list still parses. pruefen then opens nothing. Each missing button
            // text rebuilds FALLBACK to take its label.
            StartAnleitungInhalt(
                version = version,
                aktiv = root.optBoolean("aktiv", true),
                knopfWeiter = root.optStringOrNull("knopf_weiter") ?: FALLBACK.knopfWeiter,
                knopfFertig = root.optStringOrNull("knopf_fertig") ?: FALLBACK.knopfFertig,
                knopfUeberspringen = root.optStringOrNull("knopf_ueberspringen")
                    ?: FALLBACK.knopfUeberspringen,
                folien = folies,
            )
        } catch (_: Throwable) {
            null
        }
    }

    private fun JSONObject.optStringOrNull(key: String): String? {
        if (!has(key) || isNull(key)) return null
        // Non-string values and whitespace-only strings count as absent.
        return (opt(key) as? String)?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Läuft höchstens einmal pro Prozess: lädt die Anleitung (bei jedem Fehler
     * [FALLBACK]) und öffnet sie, wenn sie aktiv ist, Folien hat, ihre Version
     * noch nicht gesehen wurde und keine andere Anleitung offen ist.
     */
    suspend fun pruefen(ctx: Context) {
        // The flag is set before loading, so concurrent or later calls return at once, and a
        // failed load is not retried in this process.
        if (!geprueft.compareAndSet(false, true)) return
        // Jeder Fehler beim Laden → FALLBACK.
        val inhalt = runCatching { laden() }.getOrNull() ?: FALLBACK
        if (inhalt.aktiv && inhalt.folien.isNotEmpty()) {
            // An already open guide is never replaced.
            if (gesehenVersion(ctx) != inhalt.version && offen == null) {
                offenSetzen(inhalt)
            }
        }
    }

    /** Schließt die offene Anleitung und speichert ihre Version als gesehen. */
    fun schliessen(ctx: Context) {
        // With nothing open, no version is written.
        val o = offen ?: return
        runCatching {
            ctx.applicationContext
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_GESEHEN, o.version).apply()
        }
        // The guide closes even if saving the version failed.
        offenSetzen(null)
    }
}
