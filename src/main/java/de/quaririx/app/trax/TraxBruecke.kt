package de.quaririx.app.trax

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import de.quaririx.app.trax.TraxBasis.text
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Die WebView‑Brücke zwischen der TraX-Hörseite und dem nativen Player.
 *
 *  - Nachrichten **Web → Player**: `window.<NAME>.post(json)`.
 *  - Zustand und Ereignisse **Player → Web**: über `window.__traxPlayer`
 *    der Hörseite.
 *
 * Beides gilt nur für die eigene Seite; Nachrichten von fremden Seiten
 * werden verworfen, und an fremde Seiten wird nichts gesendet.
 */
@StabilityInferred(parameters = 0)
class TraxBruecke(
    private val context: Context,
    private val web: WebView,
    private val beimSchliessen: () -> Unit = {}
) {

    companion object {
        private const val TAG = "TraxBruecke"

        /** Der Name des JS-Interface. */
        const val NAME = "QuariRixTrax"

        /** Wie viele Titel eine Warteschlange aufnehmen darf. */
        private const val MAX_TITEL = 500

        /** Größte Nachricht in Zeichen. */
        private const val MAX_NACHRICHT = 512 * 1024
    }

    // @JavascriptInterface calls arrive off the main thread. This handler moves them onto it,
    // where web.url is read.
    private val haupt = Handler(Looper.getMainLooper())
    // SupervisorJob keeps one failing collector from cancelling the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Ob die Oberfläche gerade sichtbar ist — nur dann wird gesendet. */
    private var sichtbar = false

    /** Der zuletzt gesendete Zustand — wir senden nur echte Änderungen. */
    private var zuletztGesendet: String? = null

    private var sende: Job? = null

    /** Die Oberfläche ist sichtbar — Zustand und Ereignisse gehen ans Web. */
    fun start() {
        sichtbar = true
        // Cleared so the first state after start is always sent, even if unchanged.
        zuletztGesendet = null
        // Cancelled first so a repeated start does not leave two sets of collectors running.
        sende?.cancel()
        sende = scope.launch {
            // Zustand höchstens alle 250 ms senden.
            launch {
                // The delay suspends the collector, giving at most one send per 250 ms.
                // zustandSenden reads anzeige.value, so it sends the current state, not the
                // emitted one.
                TraxSteuerung.anzeige.collect {
                    zustandSenden(false)
                    delay(250)
                }
            }
            launch {
                TraxSteuerung.ereignisse.collect { ereignis ->
                    when (ereignis) {
                        is TraxSteuerung.Ereignis.Fehler ->
                            aufrufen("fehler", JSONObject()
                                .put("pid", ereignis.pid ?: JSONObject.NULL)
                                .put("code", ereignis.code))
                        is TraxSteuerung.Ereignis.Ende ->
                            aufrufen("ende", JSONObject().put("pid", ereignis.pid))
                    }
                }
            }
        }
    }

    /** Die Oberfläche ist weg — nichts mehr ans Web senden. */
    fun stop() {
        sichtbar = false
        sende?.cancel()
    }

    /** Räumt auf, wenn die Brücke nicht mehr gebraucht wird. */
    fun freigeben() {
        stop()
        // Final. After this, start launches nothing, because the scope is cancelled.
        scope.cancel()
    }

    // -- Web → Player -----------------------------------------------------

    /**
     * `window.<NAME>.post(json)` — Befehle der Hörseite an den Player.
     */
    @JavascriptInterface
    fun post(roh: String?) {
        // Checked before posting, so oversized messages are neither queued nor parsed.
        if (roh == null || roh.length > MAX_NACHRICHT) return
        // @JavascriptInterface läuft nicht auf dem Hauptthread.
        haupt.post {
            // Eine fremde Seite bekommt keine Steuerung.
            if (!TraxBasis.istEigeneSeite(web.url)) {
                Log.w(TAG, "Nachricht von fremder Seite verworfen")
                return@post
            }
            try {
                // Catches JSONException for non-object input as well as anything thrown while
                // handling a command.
                verarbeiten(JSONObject(roh))
            } catch (e: Throwable) {
                Log.w(TAG, "Nachricht ungueltig: ${e.javaClass.simpleName}")
            }
        }
    }

    private fun verarbeiten(json: JSONObject) {
        // A message without `typ` is dropped, and no state is sent back.
        val typ = json.text("typ") ?: return
        Log.i(TAG, "Web → Player: $typ")
        when (typ) {
            "laden" -> {
                val reihe = json.optJSONArray("warteschlange") ?: return
                val titel = titelListe(reihe)
                // A queue with no valid entries leaves the player untouched.
                if (titel.isEmpty()) return
                TraxSteuerung.laden(
                    context = context,
                    liste = titel,
                    start = json.optInt("index", 0),
                    startMs = json.optLong("positionMs", 0)
                )
            }
            "play" -> TraxSteuerung.play()
            "pause" -> TraxSteuerung.pause()
            "stopp" -> TraxSteuerung.stopp()
            "weiter" -> TraxSteuerung.weiter()
            "zurueck" -> TraxSteuerung.zurueck()
            "suchen" -> TraxSteuerung.suchen(json.optLong("positionMs", 0))
            "ersetzeUrl" ->
                TraxBasis.gueltigePid(json.text("pid"))?.let { pid ->
                    TraxSteuerung.ersetzeUrl(
                        pid = pid,
                        url = json.text("url"),
                        vorschau = json.optBoolean("vorschau", true)
                    )
                }
            "nurVorschau" ->
                TraxBasis.gueltigePid(json.text("pid"))?.let {
                    TraxSteuerung.nurVorschau(it)
                }
            "schliessen" -> {
                beimSchliessen()
                // Returns early, so no state is sent after closing.
                return
            }
            else -> Log.i(TAG, "unbekannter typ")
        }
        // Forced, so the page gets a state reply to every command, even an unknown one or one that
        // changed nothing.
        zustandSenden(erzwingen = true)
    }

    /**
     * Liest die Warteschlange der Hörseite.
     *
     * Einträge ohne gültige `pid` fallen weg; ein fehlender `titel`
     * wird zu „TraX“. Höchstens [MAX_TITEL] Einträge.
     */
    private fun titelListe(reihe: JSONArray): List<TraxSteuerung.Titel> {
        val ergebnis = mutableListOf<TraxSteuerung.Titel>()
        // Only the first 500 array elements are read. Skipped entries still count, so 600 entries
        // with 100 invalid ones give at most 500.
        for (index in 0 until minOf(reihe.length(), MAX_TITEL)) {
            val t = reihe.optJSONObject(index) ?: continue
            val pid = TraxBasis.gueltigePid(t.text("pid")) ?: continue
            ergebnis += TraxSteuerung.Titel(
                pid = pid,
                titel = (t.text("titel") ?: "TraX").take(200),
                interpret = t.text("interpret")?.take(200),
                coverUrl = TraxBasis.medienUrl(t.text("coverUrl")),
                dauerMs = t.optLong("dauerMs", 0).coerceAtLeast(0),
                url = TraxBasis.medienUrl(t.text("url")),
                vorschau = t.optBoolean("vorschau", true),
                // Nur Links auf die eigene Seite werden übernommen.
                seiteUrl = t.text("seiteUrl")?.takeIf { TraxBasis.istEigeneSeite(it) },
                liked = t.optBoolean("liked", false)
            )
        }
        return ergebnis
    }

    // -- Player → Web -----------------------------------------------------

    private fun zustandSenden(erzwingen: Boolean) {
        // While hidden, zuletztGesendet is not updated either.
        if (!sichtbar) return
        val a = TraxSteuerung.anzeige.value
        val nachricht = if (a == null) {
            JSONObject().put("pid", JSONObject.NULL).put("spielt", false)
        } else {
            JSONObject()
                .put("pid", a.pid)
                .put("spielt", a.spielt)
                .put("positionMs", a.positionMs)
                .put("dauerMs", a.dauerMs)
                .put("vorschau", a.vorschau)
                .put("index", a.index)
        }
        val wortlaut = nachricht.toString()
        // Compares the serialized text, so an identical state is sent only once unless forced.
        if (!erzwingen && wortlaut == zuletztGesendet) return
        zuletztGesendet = wortlaut
        aufrufen("zustand", nachricht)
    }

    private fun aufrufen(name: String, daten: JSONObject) {
        // Nur die eigene Oberfläche bekommt Zustand.
        if (!TraxBasis.istEigeneSeite(web.url)) return
        // The guard makes the call a no-op when the page has not defined __traxPlayer or the named
        // handler.
        web.evaluateJavascript(
            "window.__traxPlayer&&window.__traxPlayer.$name&&" +
                "window.__traxPlayer.$name($daten)",
            null
        )
    }
}
