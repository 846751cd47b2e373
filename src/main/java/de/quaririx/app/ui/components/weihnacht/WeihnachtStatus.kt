package de.quaririx.app.ui.components.weihnacht

import android.content.Context

import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Saison-Status für den Weihnachts-Look, abgeleitet von [SAISON_URL].
 *
 * Auch das Schneeflocken-**Toggle** lebt nur hier (SharedPreferences) —
 * eine rein lokale Präferenz.
 *
 * Robust by design: Netzfehler, fehlender Abschnitt oder ein kaputtes
 * Datum ⇒ kein Weihnachts-Look.
 */
object WeihnachtStatus {

    const val PREFS = "quaririx_prefs"

    /** JSON-Cache der letzten erfolgreichen Abfrage + Zeitpunkt (ms). */
    private const val PREF_CACHE = "wb_saison_cache"
    private const val PREF_CACHE_ZEIT = "wb_saison_cache_zeit"

    /** User-Toggle: Schneeflocken aus. */
    const val PREF_SCHNEE_AUS = "wb_schnee_aus"

    /** Besucher-Präferenz: Adventskalender-Teaser dauerhaft ausblenden. */
    const val PREF_TEASER_WEG = "wb_advent_teaser_2026"

    /**
     * Kalendertag (ISO, Europe/Berlin), an dem der Teaser zuletzt eingeblendet wurde.
     * [teaserZeigen] erlaubt die erneute Anzeige erst an einem anderen Tag.
     */
    private const val PREF_TEASER_TAG = "wb_advent_teaser_2026_tag"

    /** Zeitzone für Kalendertag und Mitternachtswechsel. */
    private val ZONE: ZoneId = ZoneId.of("Europe/Berlin")

    val SAISON_URL get() = de.quaririx.app.data.remote.server("https://saison.example/api/saison.json")
    private const val TTL_MS = 60L * 60 * 1000 // 1 h
    /** Nach einem Netzfehler erst nach 5 min erneut abfragen. */
    private const val FEHLER_PAUSE_MS = 5L * 60 * 1000
    /** Regulärer Prüftakt. */
    private const val PRUEF_TAKT_MS = 30L * 60 * 1000

    private val _saison = MutableStateFlow<WeihnachtSaison?>(null)
    val saison: StateFlow<WeihnachtSaison?> = _saison

    private val _schneeAus = MutableStateFlow(false)
    val schneeAus: StateFlow<Boolean> = _schneeAus

    /** Kalendertag; [aktualisieren] setzt ihn bei jedem Aufruf neu. */
    private val _tag = MutableStateFlow(LocalDate.now(ZONE))
    val tag: StateFlow<LocalDate> = _tag

    private val sperre = Mutex()
    @Volatile private var geladenUm: Long = 0
    @Volatile private var fehlerUm: Long = 0
    @Volatile private var prefsGelesen = false

    fun heute(): LocalDate = LocalDate.now(ZONE)

    /** Look an, wenn die Saison aktiv ist und [tag] im Fenster `von`..`bis` liegt. */
    fun lookAn(saison: WeihnachtSaison?, tag: LocalDate = heute()): Boolean =
        saison != null && saison.aktiv && !tag.isBefore(saison.von) && !tag.isAfter(saison.bis)

    /**
     * Teaser nur bei aktivem Look, vor `adventAb`, ohne dauerhaftes Ausblenden
     * ([PREF_TEASER_WEG]) und höchstens einmal pro Kalendertag ([PREF_TEASER_TAG]).
     */
    fun teaserZeigen(context: Context, saison: WeihnachtSaison?, tag: LocalDate = heute()): Boolean {
        if (!lookAn(saison, tag)) return false
        val s = saison ?: return false
        val ab = s.adventAb ?: return false
        if (!tag.isBefore(ab)) return false
        val p = prefs(context)
        // A failed read counts as permanently dismissed, so the teaser stays hidden. The snowflake
        // toggle falls back the other way.
        if (runCatching { p.getBoolean(PREF_TEASER_WEG, false) }.getOrDefault(true)) return false
        // Heute schon gezeigt → nicht erneut.
        val zuletzt = runCatching { p.getString(PREF_TEASER_TAG, null) }.getOrNull()
        // If no day has been stored yet (null), the teaser is shown.
        return zuletzt != tag.toString()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun prefsLaden(context: Context) {
        if (prefsGelesen) return
        // The flag is set before the read, so the toggle is loaded from prefs only once per
        // process. Later changes go through setSchneeAus.
        prefsGelesen = true
        // Defensiv: ein Lesefehler darf den Start nicht abbrechen — Fallback = Schnee an.
        _schneeAus.value = runCatching { prefs(context).getBoolean(PREF_SCHNEE_AUS, false) }.getOrDefault(false)
    }

    /**
     * Lädt die Saison: In-Memory-TTL, Pause nach Fehler, dann Prefs-Cache,
     * sonst Netzabruf. Aufrufe laufen nacheinander unter [sperre].
     */
    suspend fun aktualisieren(context: Context): Unit = sperre.withLock {
        prefsLaden(context)
        // Kalendertag mitziehen.
        _tag.value = heute()
        val jetzt = System.currentTimeMillis()
        // In-Memory-TTL; eine negative Differenz (Uhrsprung) gilt als abgelaufen.
        if (geladenUm != 0L && jetzt - geladenUm in 0 until TTL_MS) return // noch frisch
        // Nach Netzfehler: 5 min erst wieder abfragen.
        if (fehlerUm != 0L && jetzt - fehlerUm in 0 until FEHLER_PAUSE_MS) return

        val p = prefs(context)
        val cacheZeit = runCatching { p.getLong(PREF_CACHE_ZEIT, 0L) }.getOrDefault(0L)
        // Zero means no cache was ever written. A timestamp later than now (the clock moved back)
        // is rejected and the network is used instead.
        if (cacheZeit in 1L..jetzt && jetzt - cacheZeit < TTL_MS) {
            val gecacht = runCatching { p.getString(PREF_CACHE, null) }.getOrNull()
            parse(gecacht)?.let {
                _saison.value = it
                // This takes the cache's age, not now, so the in-memory TTL ends when the stored
                // entry expires rather than a full hour later.
                geladenUm = cacheZeit
                fehlerUm = 0
                return
            }
        }

        // The lock is held during the fetch. Waiting callers then reach the TTL check and return
        // without fetching again.
        val json = withContext(Dispatchers.IO) {
            runCatching {
                val conn = URL(SAISON_URL).openConnection() as HttpURLConnection
                try {
                    conn.connectTimeout = 8000
                    conn.readTimeout = 8000
                    conn.setRequestProperty("Accept", "application/json")
                    if (conn.responseCode != 200) null
                    else conn.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    conn.disconnect()
                }
            }.getOrNull()
        }
        val parsed = parse(json)
        // This is also set on failure, so a failed fetch turns the look off instead of keeping the
        // previous season.
        _saison.value = parsed
        if (parsed != null) {
            geladenUm = jetzt
            fehlerUm = 0
            // The cache is written only after a successful parse, so a broken response never
            // replaces a good entry.
            runCatching {
                p.edit()
                    .putString(PREF_CACHE, json)
                    .putLong(PREF_CACHE_ZEIT, jetzt)
                    .apply()
            }
        } else {
            fehlerUm = jetzt // Fehlerpause ab hier
        }
    }

    /**
     * ms bis kurz nach Mitternacht (Europe/Berlin), mindestens 1 s;
     * bei einem Fehler der reguläre Prüftakt.
     */
    fun msBisMitternacht(): Long = runCatching {
        val jetzt = ZonedDateTime.now(ZONE)
        val mitternacht = jetzt.toLocalDate().plusDays(1).atStartOfDay(ZONE)
        // The extra 2 s ensure heute() already returns the new day. At 23:59:00 this gives 60 000
        // + 2 000 = 62 000 ms. atStartOfDay in the zone accounts for 23- and 25-hour days.
        Duration.between(jetzt, mitternacht).toMillis() + 2_000L
    }.getOrDefault(PRUEF_TAKT_MS).takeIf { it >= 1_000L } ?: 1_000L

    /** Nächste Prüfung (ms): 30 min im Normalfall, nach Fehler die kurze
     *  Pause, immer max. bis Mitternacht. */
    fun naechstePruefungMs(): Long =
        minOf(if (fehlerUm != 0L) FEHLER_PAUSE_MS + 1_000L else PRUEF_TAKT_MS, msBisMitternacht())

    /** Parst den Abschnitt `weihnachten`; fehlt er oder ist `von`/`bis` ungültig ⇒ `null`. */
    fun parse(json: String?): WeihnachtSaison? {
        if (json == null) return null
        return runCatching {
            // runCatching is inline, so this returns null from parse itself.
            val w = JSONObject(json).optJSONObject("weihnachten") ?: return null
            WeihnachtSaison(
                aktiv = w.optBoolean("aktiv", false),
                von = LocalDate.parse(w.getString("von")),
                bis = LocalDate.parse(w.getString("bis")),
                schnee = w.optBoolean("schnee", false),
                lichterkette = w.optBoolean("lichterkette", false),
                muetze = w.optBoolean("muetze", true),
                adventAb = w.optString("advent_ab", "").takeIf { it.isNotBlank() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() },
            )
        }.getOrNull()
    }

    /** Lokales An/Aus der Schneeflocken für dieses Gerät. */
    fun setSchneeAus(context: Context, aus: Boolean) {
        _schneeAus.value = aus
        runCatching { prefs(context).edit().putBoolean(PREF_SCHNEE_AUS, aus).apply() }
    }

    /** Teaser für [tag] als gezeigt vormerken. */
    fun teaserGezeigt(context: Context, tag: LocalDate = heute()) {
        runCatching { prefs(context).edit().putString(PREF_TEASER_TAG, tag.toString()).apply() }
    }

    /** Dauer-Aus des Teasers persistieren (Besucher hat ihn geschlossen). */
    fun teaserWeg(context: Context) {
        runCatching { prefs(context).edit().putBoolean(PREF_TEASER_WEG, true).apply() }
    }

}
