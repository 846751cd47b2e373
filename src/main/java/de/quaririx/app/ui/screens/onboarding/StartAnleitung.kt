/*
 * Shows a one-time swipeable start guide over the app. StartAnleitung fetches a JSON description
 * of slides over HTTP GET, validates it into StartAnleitungInhalt, and publishes whichever guide
 * should be open through a Compose state holder. StartAnleitungHost starts that check when it
 * enters composition, reads the state and fades the guide in and out. StartAnleitungFolien draws
 * the pager, skip link, page dots and next/done button, and FolieInhalt lays out a single slide. A
 * failed load of any kind falls back to the locally built FALLBACK content. Closing stores the
 * guide's version in shared preferences, so the same version is not opened automatically again,
 * while a new version string is.
 */
package de.quaririx.app.ui.screens.onboarding

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Sensors
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.material.icons.outlined.Waves
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.WBFein
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Start-Anleitung: kurze Folien-Übersicht über Live, Zuschauen, Gast und Event.
 * Der Inhalt wird einmal pro Prozess geladen; ohne gültigen Inhalt wird [FALLBACK] gezeigt.
 */
object StartAnleitung {

    /**
     * Shared-preferences file and key under which schliessen stores the version of the last closed
     * guide; gesehenVersion reads the same pair, so both must stay in step.
     */
    private const val PREFS = "quaririx_prefs"
    private const val KEY_GESEHEN = "start_anleitung_gesehen"
    /**
     * The address is whatever server(...) returns for this string; laden opens it with
     * HttpURLConnection.
     */
    private val URL_JSON = de.quaririx.app.data.remote.server("https://onboarding.example/api/start-anleitung.json")

    /** Maximal akzeptierte Antwortgröße (128 KB). */
    private const val MAX_BYTES = 128 * 1024

    /** Gesamt-Timeout für das Laden sowie Verbindungs- und Lese-Timeout. */
    private const val TIMEOUT_MS = 4_000L

    /**
     * Content of the last successful load and parse, kept for erneutZeigen. Volatile makes the
     * write at the end of laden visible to a caller on another thread. It stays null when no load
     * succeeded, which makes erneutZeigen fall back.
     */
    @Volatile
    private var zuletztGeladen: StartAnleitungInhalt? = null
    /**
     * Compose state rather than a plain field, so composables that read offen during composition,
     * such as StartAnleitungHost, recompose when a guide opens or closes.
     */
    private val offenState = mutableStateOf<StartAnleitungInhalt?>(null)

    private fun offenSetzen(v: StartAnleitungInhalt?) { offenState.value = v }
    /**
     * Guards pruefen so that loading and the open decision happen once per process. compareAndSet
     * makes check-and-set a single atomic step even when two callers race.
     */
    private val geprueft = AtomicBoolean(false)

    /** Aktuell offene Anleitung (null = keine Anleitung offen). */
    val offen: StartAnleitungInhalt?
        get() = offenState.value

    /**
     * Any exception from the preferences lookup yields null. Parsed and fallback versions are
     * never empty, so null never matches one, and the guide is then treated as unseen.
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
        // withTimeoutOrNull bounds connecting, the status check and reading the body together by
        // TIMEOUT_MS, even though each socket timeout below alone could use that much; on expiry
        // the whole call yields null. runInterruptible moves the blocking socket work to the IO
        // dispatcher and interrupts that thread when the timeout cancels it.
        val raw = withTimeoutOrNull(TIMEOUT_MS) {
            kotlinx.coroutines.runInterruptible(kotlinx.coroutines.Dispatchers.IO) {
                val conn = URL(URL_JSON).openConnection() as HttpURLConnection
                conn.connectTimeout = TIMEOUT_MS.toInt()
                conn.readTimeout = TIMEOUT_MS.toInt()
                conn.requestMethod = "GET"
                conn.setRequestProperty("Accept", "application/json")
                conn.useCaches = false
                try {
                    // Only status 200 is accepted; any other code, including other 2xx codes, ends
                    // in null.
                    if (conn.responseCode != 200) return@runInterruptible null
                    val ct = conn.contentType ?: ""
                    // A missing header passes, but a present one must mention json:
                    // "application/json; charset=utf-8" passes, "text/html" is rejected.
                    if (ct.isNotEmpty() && !ct.contains("json", ignoreCase = true)) {
                        return@runInterruptible null
                    }
                    // Reading one byte past the limit tells an exactly-128-KB body apart from a
                    // longer one. A body of 131072 bytes passes, while a 131073rd byte pushes the
                    // size over MAX_BYTES and the body is dropped without being decoded. use
                    // closes the stream on every path.
                    conn.inputStream.use { ins ->
                        val bytes = ins.readNBytesCompat(MAX_BYTES + 1)
                        if (bytes.size > MAX_BYTES) null else String(bytes, Charsets.UTF_8)
                    }
                } finally {
                    // Runs on every exit from the try, including the early null returns, so the
                    // connection is released each time.
                    conn.disconnect()
                }
            }
        } ?: return null
        // Only content that parses is remembered; a failed parse leaves any earlier zuletztGeladen
        // as it was.
        val parsed = parse(raw) ?: return null
        zuletztGeladen = parsed
        return parsed
    }

    /** Liest bis zu [limit] Bytes oder bis zum Ende des Streams. */
    private fun java.io.InputStream.readNBytesCompat(limit: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buf = ByteArray(8192)
        var total = 0
        while (total < limit) {
            // Each read asks for at most the remaining allowance, so total never exceeds limit.
            // With limit 131073, sixteen reads can take 8192 bytes each and the last one asks for
            // just 1.
            val n = read(buf, 0, minOf(buf.size, limit - total))
            // A negative count marks the end of the stream, so a short stream returns fewer than
            // limit bytes.
            if (n < 0) break
            out.write(buf, 0, n)
            total += n
        }
        return out.toByteArray()
    }

    /** Öffnet die zuletzt geladene Anleitung (oder [FALLBACK]) erneut. */
    fun erneutZeigen() {
        // A loaded guide that is inactive or has no slides is not reopened; only when nothing was
        // ever loaded does FALLBACK open. Whatever is open is replaced without checking offen.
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
        // Every exception, including the JSONException thrown when the text is not a JSON object,
        // becomes null instead of reaching the caller.
        return try {
            val root = JSONObject(json)
            val version = root.optString("version", "").trim()
            // A missing or blank version rejects the whole document, since the version is what
            // schliessen stores to mark the guide as seen.
            if (version.isEmpty()) return null
            val foliesArr = root.optJSONArray("folien")
            val folies = buildList<AnleitungFolie> {
                if (foliesArr != null) {
                    for (i in 0 until foliesArr.length()) {
                        // Non-object entries and entries without a usable titel are skipped. The
                        // index i still counts them, so generated ids keep the array position: a
                        // third entry without an id becomes folie2 even if the second entry was
                        // skipped.
                        val o = foliesArr.optJSONObject(i) ?: continue
                        val titel = o.optStringOrNull("titel") ?: continue
                        val punkteArr = o.optJSONArray("punkte")
                        val punkte = buildList<String> {
                            if (punkteArr != null) {
                                for (j in 0 until punkteArr.length()) {
                                    // Non-string items are skipped, blank strings are dropped and
                                    // the rest are trimmed, so [" a ", 3, ""] yields ["a"].
                                    val s = punkteArr.opt(j) as? String ?: continue
                                    if (s.isNotBlank()) add(s.trim())
                                }
                            }
                        }
                        // A missing symbol becomes an empty string, which symbolIcon maps to the
                        // info icon. A missing text becomes empty, which FolieInhalt does not
                        // show.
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
            // An empty folien list still produces content: pruefen does not open it, and
            // erneutZeigen does not reopen it. A missing aktiv counts as true, and each missing
            // button label comes from a freshly built FALLBACK, so its string resources are
            // resolved on every access.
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

    /**
     * Returns null for a missing key, a JSON null, a non-string value such as a number, or text
     * that is empty after trimming; otherwise returns the trimmed string.
     */
    private fun JSONObject.optStringOrNull(key: String): String? {
        if (!has(key) || isNull(key)) return null
        return (opt(key) as? String)?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Läuft höchstens einmal pro Prozess: lädt die Anleitung (bei jedem Fehler
     * [FALLBACK]) und öffnet sie, wenn sie aktiv ist, Folien hat, ihre Version
     * noch nicht gesehen wurde und keine andere Anleitung offen ist.
     */
    suspend fun pruefen(ctx: Context) {
        // The flag is set before loading, so concurrent or later calls return at once unless the
        // load was cancelled, and a failed load is not retried in this process.
        if (!geprueft.compareAndSet(false, true)) return
        // Jeder Fehler beim Laden → FALLBACK.
        val inhalt = (try {
            // IO failures such as a refused connection are thrown out of laden rather than
            // returned as null. They are caught below and lead to FALLBACK.
            laden()
        } catch (e: kotlinx.coroutines.CancellationException) {
            geprueft.set(false)
            // Rethrown so the cancelled coroutine actually stops; the Throwable branch below would
            // otherwise swallow it, because CancellationException is a Throwable too.
            throw e
        } catch (_: Throwable) {
            null
        }) ?: FALLBACK
        // With "a" stored and version "b" loaded, the guide opens. Once schliessen has stored "b",
        // it stays closed until the loaded version changes. An inactive guide is not opened here,
        // whatever its version.
        if (inhalt.aktiv && inhalt.folien.isNotEmpty()) {
            if (gesehenVersion(ctx) != inhalt.version && offen == null) {
                offenSetzen(inhalt)
            }
        }
    }

    /** Schließt die offene Anleitung und speichert ihre Version als gesehen. */
    fun schliessen(ctx: Context) {
        // With nothing open, nothing is marked as seen.
        val o = offen ?: return
        // A preferences failure is ignored so the guide still closes; apply() writes to disk in
        // the background.
        runCatching {
            ctx.applicationContext
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_GESEHEN, o.version).apply()
        }
        // Cleared after saving, which also makes StartAnleitungHost fade the guide out.
        offenSetzen(null)
    }
}

/**
 * Opaque base colour under the radial accent gradient of the slide view.
 */
private val Grund = Color(0xFF07060F)

/**
 * Eine Folie: Seitensymbol, Titel, Fließtext und Stichpunktliste.
 * Die Spalte ist mindestens so hoch wie der verfügbare Platz (Inhalt
 * vertikal zentriert) und scrollt, wenn der Inhalt nicht hineinpasst.
 */
@Composable
private fun FolieInhalt(folie: AnleitungFolie) {
    // maxHeight is the space the pager gives this slide; it becomes the column's minimum height
    // below.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val scrollMax = maxHeight
        // heightIn comes after verticalScroll, so the minimum applies to the scrolled content.
        // Short slides fill the viewport and Arrangement.Center centres them; long ones grow past
        // it and scroll.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = scrollMax)
                .padding(horizontal = 28.dp, vertical = 24.dp),
            Arrangement.Center,
            Alignment.CenterHorizontally,
        ) {
            // Matched by the spacer at the end, so centred content keeps equal extra space above
            // and below.
            Spacer(Modifier.height(24.dp))

            // Seitensymbol — ein feines Kreis-Emblem.
            Box(
                Modifier.size(76.dp)
                    .border(1.dp, WBFein.accent.copy(alpha = 0.55f), CircleShape)
                    .padding(6.dp)
                    .background(WBFein.accent.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Decorative, hence no contentDescription; symbolIcon maps unknown or empty
                // symbols to the info icon.
                Icon(
                    symbolIcon(folie.symbol),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = WBFein.accentText,
                )
            }

            Spacer(Modifier.height(28.dp))

            Text(
                folie.titel,
                style = TextStyle(
                    color = WBFein.text,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                ),
            )

            // Blank text drops its spacer as well, so no empty gap remains between title and
            // bullets.
            if (folie.text.isNotBlank()) {
                Spacer(Modifier.height(12.dp))
                Text(
                    folie.text,
                    modifier = Modifier.widthIn(max = 420.dp),
                    style = TextStyle(
                        color = WBFein.text2,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 21.sp,
                    ),
                )
            }

            // The bullet card and its spacer appear only when the slide has bullets.
            if (folie.punkte.isNotEmpty()) {
                Spacer(Modifier.height(24.dp))
                Column(
                    Modifier.widthIn(max = 420.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White.copy(alpha = 0.04f))
                        .border(WBFein.hairlineWidth, WBFein.hairline, RoundedCornerShape(14.dp))
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    for (s in folie.punkte) {
                        Row(verticalAlignment = Alignment.Top) {
                            // A top padding of 7 dp centres the 5 dp dot on the first 19 sp text
                            // line at default font scale: (19 − 5) / 2 = 7.
                            Box(
                                Modifier.padding(top = 7.dp)
                                    .size(5.dp)
                                    .background(WBFein.accent, CircleShape)
                            )
                            Spacer(Modifier.width(12.dp))
                            Text(
                                s,
                                style = TextStyle(
                                    color = WBFein.captionColor,
                                    fontSize = 13.5.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 19.sp,
                                ),
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Folien-Ansicht der Startanleitung. [onDone] wird bei "Fertig",
 * "Überspringen" und bei Zurück aufgerufen. Ohne Folien im Inhalt
 * werden die Folien von [StartAnleitung.FALLBACK] gezeigt.
 */
@Composable
fun StartAnleitungFolien(inhalt: StartAnleitungInhalt, onDone: () -> Unit) {
    // The slide list may fall back to FALLBACK, but the button labels still come from inhalt.
    val folien = inhalt.folien.ifEmpty { StartAnleitung.FALLBACK.folien }
    // The page-count lambda reads the same list that the pager content and the dots use.
    val pager = rememberPagerState { folien.size }
    val scope = rememberCoroutineScope()
    // With one slide, lastIndex is 0, so the first page is already the last: the skip link is
    // hidden and the button shows knopfFertig.
    val letzte = pager.currentPage >= folien.lastIndex
    // System back is intercepted while this view is composed and routed to onDone, like skip and
    // done.
    BackHandler(onBack = onDone)
    // A dedicated interaction source for the click-catching background, remembered so it survives
    // recomposition.
    val grund = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }

    // The backgrounds and the click catcher come before systemBarsPadding, so they extend under
    // the system bars while the content is inset from them.
    Box(
        Modifier.fillMaxSize()
            .background(Grund)
            .background(
                Brush.radialGradient(
                    listOf(WBFein.accent.copy(alpha = 0.22f), Color.Transparent),
                    radius = 900f,
                )
            )
            // Fängt Klicks ab, ohne sichtbare Rückmeldung.
            .clickable(indication = null, interactionSource = grund) { }
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Überspringen oben rechts — auf der letzten Folie nur ein
        // Platzhalter gleicher Höhe, damit das Layout nicht springt.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            if (!letzte) {
                Box(
                    Modifier.heightIn(min = WBFein.hit)
                        .widthIn(min = WBFein.hit)
                        .clip(RoundedCornerShape(22.dp))
                        .clickable(role = Role.Button, onClick = onDone)
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        inhalt.knopfUeberspringen,
                        style = TextStyle(color = WBFein.text2, fontSize = 13.sp, fontWeight = FontWeight.Normal),
                    )
                }
            } else {
                Spacer(Modifier.height(WBFein.hit))
            }
        }

        // weight(1f) gives the pager all the height left between the skip row and the footer.
        HorizontalPager(state = pager, modifier = Modifier.weight(1f).fillMaxWidth()) { seite ->
            FolieInhalt(folien[seite])
        }

        Column(
            Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Punkte-Anzeige (aktuelle Folie breiter)
            Row(
                Modifier.height(20.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The current page's dot animates to 16 dp wide over 200 ms and the others to 5
                // dp. With five slides the row is 16 + 4·5 + 4·6 = 60 dp wide.
                for (i in folien.indices) {
                    val aktuell = i == pager.currentPage
                    val breite by androidx.compose.animation.core.animateDpAsState(
                        targetValue = if (aktuell) 16.dp else 5.dp,
                        animationSpec = androidx.compose.animation.core.tween(200),
                        label = "punkt",
                    )
                    Box(
                        Modifier.size(width = breite, height = 5.dp)
                            .clip(CircleShape)
                            .background(
                                if (aktuell) WBFein.accent else Color.White.copy(alpha = 0.28f),
                            )
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            val knopfText = if (letzte) inhalt.knopfFertig else inhalt.knopfWeiter
            Box(
                Modifier.fillMaxWidth()
                    .widthIn(max = 420.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(WBFein.accent)
                    .clickable(onClickLabel = knopfText, role = Role.Button) {
                        // animateScrollToPage suspends, so it runs in the remembered scope; on the
                        // last page the same button calls onDone instead.
                        if (letzte) onDone()
                        else scope.launch { pager.animateScrollToPage(pager.currentPage + 1) }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    knopfText,
                    style = TextStyle(color = WBFein.text, fontSize = 15.sp, fontWeight = FontWeight.Medium),
                )
            }
        }
    }
    }
}

@Composable
fun StartAnleitungHost() {
    val context = LocalContext.current
    // Keyed on Unit, so it starts each time the host enters composition and is cancelled when the
    // host leaves. pruefen's own flag keeps repeated starts from loading again.
    LaunchedEffect(Unit) { StartAnleitung.pruefen(context) }
    // Read during composition, so the host recomposes whenever offenState changes.
    val offen = StartAnleitung.offen
    // Nur Fade, ohne Verschiebung.
    AnimatedVisibility(
        visible = offen != null,
        enter = fadeIn(tween(220)),
        exit = fadeOut(tween(180)),
    ) {
        // During the 180 ms fade-out, offen is already null, so StartAnleitungHostInhalt is called
        // with null for that time.
        StartAnleitungHostInhalt(offen, context)
    }
}

// --- Symbole (Material) -------------------------------------------------
private fun symbolIcon(s: String): ImageVector = when (s.lowercase()) {
    "chat" -> Icons.Outlined.ChatBubbleOutline
    "gast" -> Icons.Outlined.VideoCall
    "live" -> Icons.Outlined.Sensors
    "event" -> Icons.Outlined.Event
    "welle" -> Icons.Outlined.Waves
    else -> Icons.Outlined.Info
}
