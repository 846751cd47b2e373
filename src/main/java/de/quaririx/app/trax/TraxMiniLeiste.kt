/*
 * Shows a compact now-playing bar over the caller's Box while TraxSteuerung publishes an Anzeige,
 * and separately decides per route whether that bar may appear. TraxMiniLeiste collects the
 * Anzeige and positions the bar in one of two ways: just above a navigation bar whose top edge
 * TraxMiniAnker reports in window pixels, or at the bottom above the system navigation bar.
 * MiniInhalt draws the cover, the title and artist line, an optional preview booking pill, the
 * like, play/pause and close buttons and a progress line. Its taps and drags call TraxSteuerung,
 * TraxQuellen and TraxActivity. MiniKnopf is the shared ripple-free icon button, and
 * traxMiniErlaubt is a standalone route filter for callers.
 */
package de.quaririx.app.trax

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.TraxActivity
import de.quaririx.app.ui.theme.WBFein
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// Flaechenton der Leiste, leicht transparent.
private val MiniFlaeche = Color(0xEB16132CL)
/**
 * Track colour of the progress line; the accent-coloured fill is drawn on top of it.
 */
private val MiniSpur = Color.White.copy(alpha = 0.12f)

/**
 * The bar is shown only while sichtbar is true and an Anzeige exists, and both drive the enter and
 * exit animation. mitNavOben asks for the navbar anchor; if it is false, or the anchor yields
 * null, the bar falls back to bottom placement with system navigation bar padding.
 */
@Composable
fun BoxScope.TraxMiniLeiste(sichtbar: Boolean, mitNavOben: Boolean) {
    val anzeige by TraxSteuerung.anzeige.collectAsState()
    // Read through delegation, so each recomposition uses the latest navbar top that TraxMiniAnker
    // holds.
    val navObenPx by TraxMiniAnker.navObenPx
    val dichte = LocalDensity.current
    // Eigene Oberkante im Fenster, um die Leiste relativ zur Navbar-Oberkante zu setzen.
    val eigeneOberkantePx = remember { mutableStateOf(0f) }

    // Unsichtbarer Anker, misst die Oberkante des Scopes.
    Box(modifier = Modifier.matchParentSizeTop().onGloballyPositioned { eigeneOberkantePx.value = it.boundsInWindow().top })

    // Copied into a local val so that the null checks below can smart-cast, which a delegated
    // property does not allow.
    val aktuell = anzeige
    val obenPx = if (mitNavOben) navObenPx else null
    AnimatedVisibility(
        visible = sichtbar && aktuell != null,
        modifier = when {
            // Ueber der Navbar-Oberkante, mit PLATZ Abstand.
            obenPx != null -> Modifier.align(Alignment.TopCenter).offset {
                // Converts the window coordinate into an offset inside this scope. For example, a
                // navbar top at 2000 px, this scope's top at 100 px and PLATZ at 30 px give y =
                // 1870, so the bar's top edge sits PLATZ above the navbar top. The lambda reads
                // eigeneOberkantePx during placement, so a new measurement moves the bar without
                // recomposing. Until the anchor first reports, it assumes 0, the window top.
                IntOffset(0, (obenPx - eigeneOberkantePx.value - with(dichte) { TraxMiniAnker.PLATZ.toPx() }).roundToInt())
            }
            else -> Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 8.dp)
        },
        enter = fadeIn() + slideInVertically { it / 2 },
        exit = fadeOut() + slideOutVertically { it / 2 },
    ) {
        // Checked again because the content lambda also runs during the exit animation, when
        // aktuell may already be null; the check also smart-casts aktuell to a non-null Anzeige.
        if (aktuell != null) MiniInhalt(aktuell)
    }
}

/**
 * Renders one Anzeige snapshot as a 48 dp rounded bar. The whole surface opens the full view for
 * anzeige.pid, and a downward swipe stops playback.
 */
@Composable
private fun MiniInhalt(anzeige: TraxSteuerung.Anzeige) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Waehrend einer laufenden Buchung ist die Vorschaupille gesperrt.
    var buchtGerade by remember { mutableStateOf(false) }
    // Playback fraction for the progress line. For example, positionMs 30000 and dauerMs 120000
    // give 0.25. A dauerMs of zero or below yields 0 instead of dividing, and positions past the
    // end clamp to 1.
    val fortschritt = if (anzeige.dauerMs > 0) (anzeige.positionMs.toFloat() / anzeige.dauerMs).coerceIn(0f, 1f) else 0f

    // Wischen nach unten schliesst, Tap oeffnet die Vollansicht.
    val ziehen = remember { mutableStateOf(0f) }
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MiniFlaeche)
            .border(0.5.dp, WBFein.hairline, RoundedCornerShape(10.dp))
            .pointerInput(Unit) {
                // Keyed on Unit so the detector is not restarted on recomposition; it touches only
                // ziehen and TraxSteuerung, not anzeige. At density 3 the 24 dp threshold is 72
                // px, so a gesture ending 80 px lower stops playback, while an upward or short
                // drag does nothing. Both end and cancel reset the sum.
                detectVerticalDragGestures(
                    onDragStart = { ziehen.value = 0f },
                    onDragEnd = {
                        if (ziehen.value > 24.dp.toPx()) TraxSteuerung.stopp()
                        ziehen.value = 0f
                    },
                    onDragCancel = { ziehen.value = 0f },
                    onVerticalDrag = { _, betrag -> ziehen.value += betrag },
                )
            }
            .clickable(
                onClickLabel = stringResource(R.string.traxmini_open),
                role = Role.Button,
            ) { TraxActivity.oeffnen(context, anzeige.pid) }
            .semantics { contentDescription = "TraX: ${anzeige.titel}" },
        contentAlignment = Alignment.TopStart,
    ) {
        // Fills the bar's height so that CenterVertically centres the cover, texts and buttons
        // within the 48 dp.
        Row(
            modifier = Modifier.fillMaxHeight().padding(start = 7.dp, end = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The note icon is drawn first and the cover on top, only for a non-blank URL. The
            // note therefore shows whenever no cover image is painted over it.
            Box(
                modifier = Modifier.size(34.dp).clip(RoundedCornerShape(5.dp)).background(WBFein.accent.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.MusicNote, contentDescription = null, modifier = Modifier.size(15.dp), tint = WBFein.text2)
                if (!anzeige.coverUrl.isNullOrBlank()) AsyncImage(model = anzeige.coverUrl, contentDescription = null, modifier = Modifier.size(34.dp), contentScale = ContentScale.Crop)
            }
            Spacer(Modifier.width(10.dp))
            // The weight gives the texts the space the fixed-size buttons leave, so long titles
            // ellipsize instead of pushing the buttons out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    anzeige.titel,
                    color = WBFein.text,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Builds the second line: an interpret of "Ensemble" gives "TraX · Ensemble",
                // while a null or blank interpret gives just "TraX".
                Text(
                    listOfNotNull("TraX", anzeige.interpret?.takeUnless { it.isBlank() }).joinToString(" · "),
                    color = WBFein.text2,
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Vorschau: Tap bucht das ganze Stueck; ohne Erfolg geht es zur Vollansicht.
            if (anzeige.vorschau) {
                // 44 dp tall touch target around the smaller pill. Clicks are disabled while
                // buchtGerade is set, so a second booking cannot start until the first returns.
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .clickable(
                            enabled = !buchtGerade,
                            onClickLabel = stringResource(R.string.traxmini_full_listen_label),
                            role = Role.Button,
                        ) {
                            // Set before launching so the pill switches to "…" and locks at once.
                            buchtGerade = true
                            scope.launch {
                                // Booking the whole piece: on Buchung.Ok the same pid is reloaded
                                // with the flag true. Any other result opens the full view
                                // instead.
                                when (TraxQuellen.ganzHoeren(anzeige.pid)) {
                                    TraxQuellen.Buchung.Ok -> TraxSteuerung.neuLaden(anzeige.pid, true)
                                    else -> TraxActivity.oeffnen(context, anzeige.pid)
                                }
                                // Runs after either branch, which re-enables the pill and restores
                                // its label.
                                buchtGerade = false
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // Visible 20 dp pill centred in the taller touch box.
                    Box(
                        modifier = Modifier
                            .height(20.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(WBFein.accent)
                            .padding(horizontal = 9.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            if (buchtGerade) "…" else stringResource(R.string.traxmini_full_listen),
                            color = WBFein.text,
                            fontSize = 10.5.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                    }
                }
            }
            // The icon and spoken label follow anzeige.liked; the toggle itself is left to
            // TraxSteuerung.
            MiniKnopf(
                if (anzeige.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                if (anzeige.liked) stringResource(R.string.traxmini_unlike) else stringResource(R.string.traxmini_like),
            ) {
                TraxSteuerung.likeUmschalten()
            }
            // Shows Pause while anzeige.spielt and PlayArrow otherwise; either way the tap calls
            // the same umschalten.
            MiniKnopf(
                if (anzeige.spielt) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                if (anzeige.spielt) stringResource(R.string.traxmini_pause) else stringResource(R.string.traxmini_play),
            ) {
                TraxSteuerung.umschalten()
            }
            // Same stopp as the downward swipe, with a smaller, dimmer icon.
            MiniKnopf(Icons.Outlined.Close, stringResource(R.string.traxmini_close), size = 16, tint = WBFein.text2) { TraxSteuerung.stopp() }
        }
        // Fortschrittsbalken am unteren Rand.
        Box(modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(1.5.dp).background(MiniSpur)) {
            // The fraction sets the fill width; 0.25 covers a quarter of the track.
            Box(modifier = Modifier.fillMaxWidth(fortschritt).height(1.5.dp).background(WBFein.accentText))
        }
    }
}

/**
 * A 44 dp touch target with the icon size in whole dp. The label is set through semantics while
 * the icon has a null description, so a screen reader announces it once. Passing indication = null
 * removes the ripple and needs an explicit remembered interaction source.
 */
@Composable
private fun MiniKnopf(vector: ImageVector, label: String, size: Int = 18, tint: Color = WBFein.text, onClick: () -> Unit) {
    Box(
        // Ohne Ripple; als Button mit Beschreibung fuer Vorlesedienste.
        modifier = Modifier
            .size(44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) { Icon(vector, contentDescription = null, modifier = Modifier.size(size.dp), tint = tint) }
}

// Volle Breite, null Hoehe: reiner Messanker.
private fun Modifier.matchParentSizeTop(): Modifier = this.fillMaxWidth().height(0.dp)

/**
 * Ob die Mini-Leiste auf der Route [pfad] erscheinen darf.
 */
fun traxMiniErlaubt(pfad: String?): Boolean {
    // A missing route never allows the bar.
    if (pfad == null) return false
    // Routen ohne Mini-Leiste.
    val gesperrt = listOf("login", "register", "guest", "consent", "onboarding", "stream-setup", "wavestream", "ausweis", "age-verification", "clip-recorder", "stream_feed")
    // Routen-Praefixe ohne Mini-Leiste.
    val gesperrtPraefixe = listOf("watch/", "stream_feed/", "host-stream/", "dm-chat/", "recording-player/", "stitch/")
    // Exact names only. "stream_feed" is blocked here and "stream_feed/…" by prefix, while a bare
    // "watch" or "dm-chat" passes because only their slash forms are prefixes.
    if (pfad in gesperrt) return false
    // True only if no blocked prefix matches; for example, "dm-chat/42" returns false.
    return gesperrtPraefixe.none { pfad.startsWith(it) }
}
