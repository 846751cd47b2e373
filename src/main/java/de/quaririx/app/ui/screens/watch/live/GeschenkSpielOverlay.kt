/*
 * Composables for a live-stream gift game: a viewer layer, a row of gift entries to choose from,
 * host start/stop/reset menu rows, and a WebView that loads the game page and pushes state into
 * it. State flows one way from GeschenkSpielZentrale.staende, a map of per-room states collected
 * with collectAsState, while GeschenkSpielViewModel loads, toggles and resets the game.
 * WelleDEbene stacks the orbit layer, the game layer (zIndex 39) and the chat toggle (zIndex 125)
 * in one BoxScope. geschenkSpielEintraege joins the game's actions to the shop catalog, and the
 * gift row shows the result.
 */
package de.quaririx.app.ui.screens.watch.live

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RestartAlt
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.screens.shared.untenFrei
import de.quaririx.app.ui.theme.WBFein

/**
 * Base address of the game page; GeschenkSpielWebView appends the trimmed, URI-encoded room and
 * eingebettet=1 as query parameters.
 */
private const val SPIEL_URL = "https://spiel.example/spiel/aufstieg.html"
private const val TAG = "GeschenkSpiel"

@Composable
fun GeschenkSpielEbene(room: String, sichtbar: Boolean, breite: Dp, modifier: Modifier = Modifier, hoehe: Dp = 64.dp) {
    // When hidden or the room is blank, nothing is composed, so no view model is fetched and no
    // load or registration happens.
    if (!sichtbar || room.isBlank()) return
    val viewModel = hiltViewModel<GeschenkSpielViewModel>()
    // Reruns laden whenever the room changes, not on every recomposition.
    LaunchedEffect(room) { viewModel.laden(room) }
    // Registers the room as visible with the central store; when the room changes or the layer
    // leaves composition, the dispose helper runs for the previous room.
    DisposableEffect(room) { GeschenkSpielZentrale.sichtbar(room); onDispose { GeschenkSpielOverlayDispose(room).dispose() } }
    val staende by GeschenkSpielZentrale.staende.collectAsState()
    // States are keyed by trimmed, lowercased room, so "Raum " and "raum" find the same entry.
    val zustand = staende[room.trim().lowercase()]
    if (zustand == null || !zustand.aktiv) return
    // gezeigt survives activity recreation through rememberSaveable, but geschlossen is plain
    // remember and resets to false after recreation, showing the layer again.
    val gezeigt = rememberSaveable(room) { mutableStateOf(false) }
    val geschlossen = remember(room) { mutableStateOf(false) }
    // Once closed, the layer stays hidden for this room until the room key changes or the state is
    // recreated.
    if (geschlossen.value) return
    val liveChatAusgeblendet = liveChatAusgeblendet()
    BoxWithConstraints(modifier.fillMaxSize()) {
        // The mutable holders themselves, not their values, are handed to the content object, so
        // it receives both state holders and not copies.
        with(GeschenkSpielEbeneInhalt(liveChatAusgeblendet, breite, hoehe, room, zustand, geschlossen, gezeigt)) { invoke() }
    }
}

@Composable
fun GeschenkSpielGeschenkZeile(
    katalog: List<GeschenkSpielKatalogEintrag>,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    ausgewaehlt: String? = null
) {
    val aktuellerRaum by GeschenkSpielZentrale.aktiverRaum.collectAsState()
    val staende by GeschenkSpielZentrale.staende.collectAsState()
    // Entries are recomputed only when the active room, the state map or the catalog changes; the
    // state is looked up with aktiverRaum exactly as stored.
    val eintraege = remember(aktuellerRaum, staende, katalog) {
        geschenkSpielEintraege(staende[aktuellerRaum], katalog)
    }
    // The whole row disappears if no game is active or no action matches a catalog entry.
    if (eintraege.isEmpty()) return
    Column(modifier) {
        Row(Modifier.padding(bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Outlined.SportsEsports, null, Modifier.size(13.dp), tint = WBFein.accentText)
            AbstandB(4)
            Text(stringResource(R.string.gspiel_overlay_game), style = BlattKlein)
        }
        Row(
            Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            eintraege.forEach { eintrag ->
                val gewaehlt = eintrag.id == ausgewaehlt
                val form = RoundedCornerShape(12.dp)
                val hintergrund = if (gewaehlt) WBFein.accent.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.06f)
                // Spoken as the click label for accessibility services.
                val eintragsBeschreibung = stringResource(R.string.gspiel_overlay_choose_item, eintrag.name)
                Row(
                    Modifier
                        .defaultMinSize(minHeight = WBFein.hit)
                        .clip(form)
                        .background(hintergrund)
                        .border(WBFein.hairlineWidth, if (gewaehlt) WBFein.accentText else WBFein.hairline, form)
                        .clickable(
                            role = Role.Button,
                            onClickLabel = eintragsBeschreibung
                        ) { onClick(eintrag.id) }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(eintrag.icon, fontSize = 20.sp)
                    Column {
                        Text(
                            eintrag.name,
                            modifier = Modifier.widthIn(max = 84.dp),
                            style = BlattText.copy(fontSize = 11.sp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Effect and price share one line; tabular figures keep digits the same
                        // width so prices line up.
                        Text(
                            "${eintrag.wirkung} · ${eintrag.price}",
                            style = BlattKlein.copy(color = WBFein.accentText, fontFeatureSettings = "tnum"),
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun BoxScope.GeschenkSpielHostEbene() {
    val viewModel = hiltViewModel<GeschenkSpielViewModel>()
    val eigenerRaum = viewModel.eigenerRaum
    val context = LocalContext.current
    // Collects hinweis for as long as this layer stays composed; the Unit key means the collector
    // starts only once.
    LaunchedEffect(Unit) {
        viewModel.hinweis.collect(GeschenkSpielHostCollector(context))
    }
    // Shows the host's own room only when it is non-blank, at 330dp wide with the chat toggle 50dp
    // above the bottom; the orbit may follow a different room from the view model.
    WelleDEbene(eigenerRaum, eigenerRaum.isNotBlank(), 330.dp, 50.dp, orbitRaum = viewModel.orbitRaum)
}

@Composable
fun GeschenkSpielHostMenuPunkt(onFertig: () -> Unit) {
    val viewModel = hiltViewModel<GeschenkSpielViewModel>()
    val eigenerRaum = viewModel.eigenerRaum
    if (eigenerRaum.isBlank()) return
    val vorhanden by viewModel.verfuegbar.collectAsState()
    val staende by GeschenkSpielZentrale.staende.collectAsState()
    val laeuft by viewModel.laeuft.collectAsState()
    // The entry appears only when the availability result belongs to this room and da is exactly
    // true; null, false or a result for another room hides it.
    if (vorhanden.room != eigenerRaum || vorhanden.da != true) return
    // Looked up by the lowercased own room; a missing entry counts as inactive.
    val aktiv = staende[eigenerRaum.lowercase()]?.aktiv == true
    MenuZeile(
        symbol = Icons.Outlined.SportsEsports,
        titel = stringResource(R.string.gspiel_overlay_gift_game),
        untertitel = stringResource(if (aktiv) R.string.gspiel_overlay_running_tap_stop else R.string.gspiel_overlay_off_tap_start),
        aktiv = aktiv,
        aktiviert = !laeuft
    ) {
        // Requests the opposite of the current state, then closes the menu; both rows are disabled
        // while laeuft is true.
        viewModel.schalten(eigenerRaum, !aktiv)
        onFertig()
    }
    // Reset is offered only while the game is running.
    if (aktiv) {
        MenuZeile(
            symbol = Icons.Outlined.RestartAlt,
            titel = stringResource(R.string.gspiel_overlay_reset_game),
            untertitel = stringResource(R.string.gspiel_overlay_reset_sub),
            aktiv = false,
            aktiviert = !laeuft
        ) {
            viewModel.zuruecksetzen(eigenerRaum)
            onFertig()
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun GeschenkSpielWebView(
    room: String,
    json: String,
    onFertig: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Rebuilt only when the room changes; encoding keeps characters such as & or spaces in the
    // room from breaking the query.
    val adresse = remember(room) {
        "$SPIEL_URL?room=${Uri.encode(room.trim())}&eingebettet=1"
    }
    // Handed to the web client; the push effect below waits until it becomes true.
    val geladen = remember(room) { mutableStateOf(false) }
    val webViewRaum = remember(room) { mutableStateOf<WebView?>(null) }
    // key(room) discards the old WebView and builds a new one on a room change, so onRelease
    // destroys the previous instance.
    key(room) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Color value 0 is fully transparent, so the stream shows through the page.
                    setBackgroundColor(0)
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    overScrollMode = View.OVER_SCROLL_NEVER
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    settings.mediaPlaybackRequiresUserGesture = false
                    webViewClient = GeschenkSpielWebViewClient(geladen, onFertig)
                    loadUrl(adresse)
                    // Kept so the push effect can reach this instance.
                    webViewRaum.value = this
                }
            },
            modifier = modifier,
            onRelease = { webView ->
                if (webViewRaum.value === webView) webViewRaum.value = null
                runCatching {
                    webView.stopLoading()
                    webView.destroy()
                }
            }
        )
    }
    // Pushes the current game state into the page once it has finished loading.
    LaunchedEffect(geladen.value, json) {
        // Reruns when the loaded flag or the JSON changes, so each new state is pushed once the
        // page is ready.
        if (!geladen.value) return@LaunchedEffect
        webViewRaum.value?.evaluateJavascript(
            "window.wbSpiel&&window.wbSpiel($json);",
            null
        )
    }
}

@Composable
private fun MenuZeile(
    symbol: ImageVector,
    titel: String,
    untertitel: String,
    aktiv: Boolean,
    aktiviert: Boolean,
    onClick: () -> Unit
) {
    // Fixed 50dp rows; a disabled row is still drawn but ignores taps.
    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (aktiv) WBFein.accent.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.08f))
            .clickable(enabled = aktiviert, role = Role.Button, onClick = onClick)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            symbol,
            null,
            Modifier.size(22.dp),
            tint = if (aktiv) WBFein.accentText else WBFein.text
        )
        // The weight gives the texts all remaining width, so a long subtitle ends in an ellipsis
        // instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            Text(titel, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            Text(
                untertitel,
                color = Color.White.copy(alpha = 0.52f),
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun BoxScope.WelleDEbene(
    room: String,
    sichtbar: Boolean,
    breite: Dp,
    chatUnten: Dp?,
    chatStart: Dp = 2.dp,
    hoehe: Dp = 64.dp,
    orbitGroesse: Dp = 150.dp,
    orbitRaum: String = room
) {
    // The orbit layer is added first and without zIndex, so the game layer and chat toggle draw
    // above it.
    if (sichtbar) {
        OrbitLiveEbene(orbitRaum, orbitGroesse)
    }
    // Fills the parent at zIndex 39; GeschenkSpielEbene repeats the visibility and blank-room
    // checks itself.
    GeschenkSpielEbene(room, sichtbar, breite, Modifier.matchParentSize().zIndex(39f), hoehe)
    // The chat toggle sits bottom-left above the game layer.
    if (sichtbar && chatUnten != null) {
        // A null chatUnten hides the toggle; zIndex 125 keeps it above the game layer at 39.
        LiveChatSchalter(
            Modifier
                .align(Alignment.BottomStart)
                .zIndex(125f)
                .untenFrei()
                .padding(start = chatStart, bottom = chatUnten)
        )
    }
}

// Maps the game's actions to catalog entries (matched by id or slug, ignoring case), keeping the first entry per id.
fun geschenkSpielEintraege(
    zustand: GeschenkSpielZustand?,
    katalog: List<GeschenkSpielKatalogEintrag>
): List<GeschenkSpielEintrag> {
    // No state or an inactive game yields no entries.
    if (zustand == null || !zustand.aktiv) return emptyList()
    return zustand.aktionen.mapNotNull { aktion ->
        val katalogEintrag = katalog.firstOrNull {
            // The action's slug is compared with both the catalog id and the catalog slug; the
            // first catalog entry that matches wins.
            it.id.equals(aktion.slug, ignoreCase = true) || it.slug.equals(aktion.slug, ignoreCase = true)
        } ?: return@mapNotNull null
        // Name and effect come from the action, id and price from the catalog.
        GeschenkSpielEintrag(
            katalogEintrag.id,
            aktion.icon?.takeIf { !it.isBlank() } ?: katalogEintrag.icon,
            aktion.name,
            GeschenkSpielParser.wirkungText(aktion),
            katalogEintrag.price
        )
    }.distinctBy { it.id }
}
