package de.quaririx.app.ui.screens.host

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay

// ---------------------------------------------------------------------------
// Orbit-Duell als Spiel-Ebene über dem Live-Stream.
//
// Eine transparente WebView lädt die Orbit-Seite und wird per wbOrbit-Aufruf
// (OrbitDuellLogik.jsAufruf) mit dem Stand der OrbitDuellZentrale gefüttert.
//
// Ob die Ebene sichtbar ist, entscheidet OrbitDuellLogik.ebeneSichtbar.
// ---------------------------------------------------------------------------

private const val TAG = "OrbitDuell"
private const val ORBIT_URL = "https://orbit-spiel.example/spiel/orbit-duell.html"

/**
 * Orbit-Duell-Ebene über dem Live-Video (mit eigenem Tick, der endet, sobald ein
 * beendetes Duell nicht mehr sichtbar ist).
 */
@Composable
fun OrbitDuellEbene(eigenerRaum: String, reihe: Int, modifier: Modifier = Modifier) {
    val stand by OrbitDuellZentrale.stand.collectAsState()
    var jetzt by remember { mutableLongStateOf(OrbitDuellZentrale.jetzt()) }

    // Tick alle 500 ms; endet, sobald ein Duell in Phase "vorbei" oder "ehrenrunde"
    // nicht mehr sichtbar ist. Ein neuer Stand startet den Tick neu.
    LaunchedEffect(stand) {
        // Without a stand there is no tick, and jetzt keeps its last value.
        val zustand = stand ?: return@LaunchedEffect
        while (true) {
            jetzt = OrbitDuellZentrale.jetzt()
            val vorbeiUndAusgeblendet = zustand.phase == "vorbei" &&
                !OrbitDuellLogik.ebeneSichtbar(zustand, eigenerRaum, jetzt)
            val ehrenrundeUndAusgeblendet = zustand.phase == "ehrenrunde" &&
                !OrbitDuellLogik.ebeneSichtbar(zustand, eigenerRaum, jetzt)
            // Other phases keep ticking as long as this composable lives; a hidden finished duel
            // stops it, and visibility can lag the clock by up to 500 ms.
            if (vorbeiUndAusgeblendet || ehrenrundeUndAusgeblendet) {
                break
            }
            delay(500)
        }
    }

    // Seite ohne wbOrbit oder mit Ladefehler: die Ebene bleibt aus.
    var nichtDarstellbar by remember(eigenerRaum) { mutableStateOf(false) }
    // Web-Seite geladen und wbOrbit vorhanden?
    var bereit by remember(eigenerRaum) { mutableStateOf(false) }

    // Angezeigt wird erst, wenn die Ebene sichtbar sein darf UND die Seite bereit ist.
    val ebeneAnzeigen = !nichtDarstellbar && OrbitDuellLogik.ebeneSichtbar(stand, eigenerRaum, jetzt)
    // The WebView is composed as soon as ebeneAnzeigen is true so the page can load, but the
    // Zentrale hears "active" only once the page is also ready.
    val zeigeWeb = ebeneAnzeigen && bereit

    // Meldet der Zentrale, ob die Web-Ebene gerade angezeigt wird; beim Verlassen
    // wieder aus.
    DisposableEffect(zeigeWeb) {
        OrbitDuellZentrale.ebeneAktiv(zeigeWeb)
        // Only an effect that reported true withdraws it, so disposing an inactive state never
        // sends a second false.
        onDispose { if (zeigeWeb) OrbitDuellZentrale.ebeneAktiv(false) }
    }

    // Also guards the stand!! below.
    if (!ebeneAnzeigen || stand == null) return

    Box(modifier.orbitDurchlass(), contentAlignment = Alignment.TopStart) {
        OrbitWebView(
            eigenerRaum = eigenerRaum,
            reihe = reihe,
            zustand = stand!!,
            onFehler = { nichtDarstellbar = true },
            onBereit = { bereit = true },
            onAusblenden = { bereit = false },
            modifier = Modifier.fillMaxSize().orbitDurchlass(),
        )
    }
}

/**
 * Transparente WebView mit der Orbit-Seite. Meldet onBereit, sobald die Seite
 * die wbOrbit-API bietet, sonst onFehler.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun OrbitWebView(
    eigenerRaum: String,
    reihe: Int,
    zustand: OrbitZustand,
    onFehler: () -> Unit,
    onBereit: () -> Unit,
    onAusblenden: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A missing first locale falls back to "de" through orbitSprache.
    val sprache = orbitSprache(LocalConfiguration.current.locales[0]?.language)
    val url = remember(reihe, sprache) { orbitUrl(reihe, sprache) }
    var geladen by remember(eigenerRaum) { mutableStateOf(false) }
    var webRef by remember(eigenerRaum) { mutableStateOf<WebView?>(null) }

    // A new room gets a new WebView; geladen, webRef and gesendetesDuell reset with it because
    // they are remembered by the same key.
    key(eigenerRaum) {
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                DurchlassWebView(ctx).apply {
                    // Nimmt weder Berührungen noch Fokus an und ist für Accessibility
                    // ausgeblendet.
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    isClickable = false
                    isFocusable = false
                    isFocusableInTouchMode = false
                    importantForAccessibility =
                        android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    overScrollMode = android.view.View.OVER_SCROLL_NEVER
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            // Hintergrund der Seite transparent, damit das Video durchscheint.
                            view?.evaluateJavascript(
                                "document.documentElement.style.background='transparent';" +
                                    "document.body.style.background='transparent';",
                                null,
                            )
                            // Prüfen, ob die Seite die wbOrbit-API bietet.
                            view?.evaluateJavascript("typeof window.wbOrbit==='function'") { ok ->
                                if (ok == "true") {
                                    // Set before onBereit so the push effect below can already run
                                    // when the Ebene turns the page visible.
                                    geladen = true
                                    onBereit()
                                } else {
                                    Log.i(TAG, "Orbit-Seite ohne wbOrbit → ausgeblendet")
                                    onFehler()
                                }
                            }
                        }

                        override fun onReceivedError(
                            view: WebView?, request: WebResourceRequest?, e: WebResourceError?,
                        ) {
                            // Errors of images, scripts and other subresources are ignored; only a
                            // failed main page hides the layer.
                            if (request?.isForMainFrame == true) {
                                onFehler()
                            }
                        }

                        // HTTP-Fehler der Spielseite gelten wie ein Lade-Fehler.
                        override fun onReceivedHttpError(
                            view: WebView?, request: WebResourceRequest?,
                            response: WebResourceResponse?,
                        ) {
                            if (request?.isForMainFrame == true) {
                                Log.i(TAG, "Orbit-Seite HTTP ${response?.statusCode} → ausgeblendet")
                                onFehler()
                            }
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?, request: WebResourceRequest?,
                        ): Boolean {
                            // Nur Navigation auf der Spiel-Domain zulassen, alles andere blockieren.
                            val fremdHost = request?.url?.host.let { host ->
                                host != "orbit-spiel.example" && host != "www.orbit-spiel.example"
                            }
                            // A null host also counts as foreign, so links without a host are
                            // blocked too; returning true keeps the WebView from loading any URL
                            // outside the two game hosts.
                            return fremdHost
                        }
                    }
                    loadUrl(url)
                    // Read by the push effect; cleared in onRelease only if it still points at the
                    // released view.
                    webRef = this
                }
            },
            onRelease = { wv ->
                onAusblenden()
                if (webRef === wv) webRef = null
                // Beim Freigeben Laden stoppen und die WebView zerstören.
                runCatching { wv.stopLoading(); wv.destroy() }
            },
        )
    }

    // Holds the battleId of the last push and is passed to jsAufruf; it is null for the first push
    // after a room change.
    var gesendetesDuell by remember(eigenerRaum) { mutableStateOf<String?>(null) }

    // Stand schieben, sobald die Seite geladen ist oder er sich ändert.
    LaunchedEffect(geladen, zustand.json, eigenerRaum) {
        // Pushes that arrive before the page has wbOrbit are dropped; geladen turning true reruns
        // this effect, so the latest stand is sent once the page is ready.
        if (!geladen) return@LaunchedEffect
        val web = webRef ?: return@LaunchedEffect
        web.evaluateJavascript(
            OrbitDuellLogik.jsAufruf(zustand, eigenerRaum, gesendetesDuell),
            null,
        )
        // Updated only after the call, so jsAufruf always sees the previously sent duel, not the
        // current one.
        gesendetesDuell = zustand.battleId
    }
}

// --- Durchlass-Modifier: die Duell-Ebene schluckt keine Berührungen -------------

fun Modifier.orbitDurchlass(): Modifier = this.then(DurchlassElement)

/**
 * Hängt den Durchlass-Modifier nur an, solange die Orbit-Ebene aktiv ist.
 */
fun Modifier.orbitDurchlassWennAktiv(): Modifier = composed {
    val aktiv by OrbitDuellZentrale.ebeneAktiv.collectAsState()
    if (aktiv) Modifier.orbitDurchlass() else Modifier
}

// --- kleine Helfer ---------------------------------------------------------------

/** Baut die URL der Orbit-Seite für eine Reihe und Sprache. */
fun orbitUrl(reihe: Int, sprache: String): String =
    "$ORBIT_URL?reihe=$reihe&lang=${orbitSprache(sprache)}"

/** Normiert eine System-Sprache auf einen Code aus 2–3 Kleinbuchstaben, sonst "de". */
fun orbitSprache(roh: String?): String {
    val s = roh?.trim()?.lowercase(java.util.Locale.ROOT)
    // Examples: " EN " becomes "en", "en-US" and "" become "de". An already normalized code stays
    // the same, so calling this twice in orbitUrl changes nothing.
    return s?.takeIf { it.matches(Regex("[a-z]{2,3}")) } ?: "de"
}
