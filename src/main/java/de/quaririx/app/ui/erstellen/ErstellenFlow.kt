/*
 * Runs the whole create flow: the camera opens first with a mode switcher laid over it, and a
 * finished file from the camera moves the flow to a full-screen share dialog once the camera
 * closes. Discarding in that dialog deletes the file and goes back to a freshly built camera.
 * Sharing builds a job for the share queue of the view model and leaves the flow. Feed playback is
 * locked while the flow is composed. The chosen mode is saved in SharedPreferences and read back
 * on the next start. A separate progress strip watches the same queue, shows its state and
 * dismisses some states by timer.
 */
package de.quaririx.app.ui.erstellen

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.ui.kamera.FertigeDatei
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.KameraZiel
import de.quaririx.app.ui.kamera.WaveKameraFlow
import de.quaririx.app.ui.media.ErstellenWiedergabeSperre
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/** Zuletzt gewählter Modus, in den SharedPreferences gemerkt. */
private const val PREFS = "wb_erstellen"
/**
 * Key under which merkeModus stores the enum name of the mode; letzterModus reads it back with
 * valueOf.
 */
private const val PREF_MODUS = "modus"

/** Kompletter Erstellen-Flow als ein Baustein: Kamera → Teilen → Warteschlange. */
@Composable
fun ErstellenFlow(
    onSchliessen: () -> Unit,
    /** Gezielter Start in einem Modus; null = zuletzt gewählter Modus. */
    startModus: TeilenModus? = null,
    onMehr: (() -> Unit)? = null,
    onLive: (() -> Unit)? = null,
    vm: TeilenViewModel = hiltViewModel(),
) {
    // Needed only for reading and writing the saved mode in SharedPreferences.
    val ctx = LocalContext.current
    // remember has no key, so startModus is read only on first composition; if the caller later
    // passes a different startModus, the current mode does not change.
    var modus by remember {
        mutableStateOf(startModus ?: letzterModus(ctx))
    }
    // Stays null until the camera delivers a file. Only a non-null value with the camera closed
    // brings up the share dialog.
    var ergebnis by remember { mutableStateOf<FertigeDatei?>(null) }
    // Starts true, so the camera is always shown first. Camera and share dialog never show
    // together, because the dialog also needs this flag to be false.
    var kameraOffen by remember { mutableStateOf(true) }
    // Schlüssel der Kamera: nach dem Verwerfen erhöht, damit sie frisch
    // aufgebaut wird.
    var landungsNr by remember { mutableIntStateOf(0) }

    // Während der Flow lebt, ruht die Wiedergabe im Feed.
    DisposableEffect(Unit) {
        // The effect key is Unit, so the lock is switched on once when the flow enters composition
        // and off only when it leaves, not on every recomposition.
        de.quaririx.app.ui.media.ErstellenWiedergabeSperre.an()
        onDispose { ErstellenWiedergabeSperre.aus() }
    }

    // The camera stays composed only while this flag is true. Its close callback clears the flag,
    // which either hands over to the share dialog or ends the flow.
    if (kameraOffen) {
        // Each discard increments landungsNr, which throws away all remembered camera state, so
        // the camera starts as if newly opened.
        key(landungsNr) {
            // onDatei only stores the result and does not close the camera. The flow changes only
            // when the camera then calls onSchliessen. At that point a stored result keeps the
            // flow open for sharing, and no result leaves it. A new original supplied by the
            // camera is deleted at once, and a failed delete is ignored.
            WaveKameraFlow(
                ziel = KameraZiel.Datei(false, true),
                onSchliessen = {
                    kameraOffen = false
                    // Ohne Ergebnis: Flow verlassen.
                    if (ergebnis == null) onSchliessen()
                },
                onDatei = { d ->
                    d.neuesOriginal?.let { runCatching { it.delete() } }
                    ergebnis = d
                },
                // Gerendert wird erst in der Teilen-Warteschlange, nach dem Teilen.
                renderSpaeter = true,
                zusatz = {
                    ModusUmschalter(
                        modus = modus,
                        onModus = { modus = it; merkeModus(ctx, it) },
                        onMehr = onMehr,
                        onLive = onLive,
                    )
                },
            )
        }
    }

    // A local copy is needed because the delegated var ergebnis cannot be smart-cast to non-null
    // in the check and the lambdas below.
    val e = ergebnis
    if (!kameraOffen && e != null) {
        // Discard deletes the file and clears the result, then bumps landungsNr and reopens the
        // camera. Share does not delete the file but passes it to a queue job, then clears the
        // result and closes the whole flow. The job gets System.nanoTime() at share time as its
        // first argument, and gets the project only while rendering is still pending.
        TeilenDialog(
            erg = e,
            modus = modus,
            onModus = { modus = it; merkeModus(ctx, it) },
            onSchliessen = {
                // Verworfen: Datei und Stimmen-Dateien löschen, zurück zur Kamera.
                runCatching { e.datei.delete() }
                if (e.renderOffen) {
                    // Voice files belong to the project and are deleted only when rendering was
                    // still pending. If not, the project is not touched here.
                    e.projekt.stimmenDateienLoeschen()
                }
                ergebnis = null
                landungsNr++
                kameraOffen = true
            },
            onTeilen = { unterschrift, fsk ->
                vm.warteschlange.teilen(
                    TeilenAuftrag(
                        System.nanoTime(),
                        modus,
                        e.datei,
                        e.istVideo,
                        unterschrift,
                        fsk,
                        e.kiArt,
                        if (e.renderOffen) e.projekt else null,
                    ),
                )
                ergebnis = null
                onSchliessen()
            },
        )
    }
}

/** Rote Live-Pille im Modus-Umschalter. */
@Composable
private fun LiveModusChip(onClick: () -> Unit) {
    // The same label serves as the click label and as the merged content description, so a screen
    // reader announces the chip as one button.
    val beschr = stringResource(R.string.nav_live)
    Row(
        Modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xFFFF2D55))
            .clickable(onClickLabel = beschr, role = Role.Button, onClick = onClick)
            .semantics(mergeDescendants = true) { contentDescription = beschr }
            .padding(horizontal = 14.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Small white dot before the label; a 50 percent corner radius makes the 7 dp box a
        // circle.
        Box(Modifier.size(7.dp).clip(RoundedCornerShape(50)).background(Color.White))
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.nav_live_badge),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 0.4.sp,
        )
    }
}

/**
 * Selected state is shown by colour alone: white fill with black, extra-bold text when active, and
 * white text on a transparent fill otherwise. It is exposed as a Tab role.
 */
@Composable
private fun ModusChip(text: String, aktiv: Boolean, onClick: () -> Unit) {
    // The whole pill-shaped text is the click target; padding is applied after clickable, so it
    // also responds to taps.
    Text(
        text,
        Modifier
            .clip(RoundedCornerShape(50))
            .background(if (aktiv) Color.White else Color.Transparent)
            .clickable(role = Role.Tab, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 7.dp),
        color = if (aktiv) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = if (aktiv) FontWeight.ExtraBold else FontWeight.SemiBold,
    )
}

/**
 * Pille Story | Reel, optional mit Live-Pille davor ([onLive]) und einem
 * Mehr-Knopf dahinter ([onMehr]).
 */
@Composable
internal fun ModusUmschalter(
    modus: TeilenModus,
    onModus: (TeilenModus) -> Unit,
    onMehr: (() -> Unit)? = null,
    onLive: (() -> Unit)? = null,
) {
    // Outer row places the mode pill and the optional more button 8 dp apart; the pill itself has
    // no gap between chips.
    Row(
        Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier
                .clip(RoundedCornerShape(50))
                .background(Color.Black.copy(alpha = 0.45f))
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The live chip appears only when a callback is given. The share screen calls this
            // without onLive and onMehr, so there it shows only Story and Reel.
            if (onLive != null) LiveModusChip(onLive)
            // Each chip compares against the current mode, so exactly one of Story and Reel is
            // highlighted.
            ModusChip(stringResource(R.string.erstellen_modus_story), modus == TeilenModus.STORY) {
                onModus(TeilenModus.STORY)
            }
            ModusChip(stringResource(R.string.erstellen_modus_reel), modus == TeilenModus.REEL) {
                onModus(TeilenModus.REEL)
            }
        }
        // The more button is left out entirely when no callback is passed.
        if (onMehr != null) {
            val beschr = stringResource(R.string.erstellen_mehr)
            // The glyph alone carries no meaning for accessibility, so the string resource is set
            // as both click label and content description.
            Text(
                "⋯",
                Modifier
                    .clip(RoundedCornerShape(50))
                    .background(Color.Black.copy(alpha = 0.45f))
                    .clickable(onClickLabel = beschr, role = Role.Button, onClick = onMehr)
                    .semantics { contentDescription = beschr }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}

/**
 * Full-screen share screen built inline: a discard button and title, a mode switcher, the preview,
 * a pending-edit hint, and a description field with a share button. It holds its own description
 * and category state, and passes both strings to onTeilen.
 */
@Composable
private fun TeilenBildschirm(
    erg: FertigeDatei,
    modus: TeilenModus,
    onModus: (TeilenModus) -> Unit,
    onSchliessen: () -> Unit,
    onTeilen: (String, String) -> Unit,
) {
    var beschreibung by remember { mutableStateOf("") }
    var filterKategorie by remember { mutableStateOf<String?>(null) }
    var filterOffen by remember { mutableStateOf(false) }

    // Tapping outside is disabled so a stray touch cannot discard. Back still calls onSchliessen,
    // which in the caller deletes the file.
    Dialog(
        onDismissRequest = onSchliessen,
        properties = DialogProperties(usePlatformDefaultWidth = false, dismissOnBackPress = true, dismissOnClickOutside = false),
    ) {
        Column(Modifier.fillMaxSize().background(Color.Black)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Discarding goes through the same onSchliessen as Back, so both paths delete the
                // same files.
                TextButton(onClick = onSchliessen) { Text(stringResource(R.string.erstellen_verwerfen)) }
                Spacer(Modifier.weight(1f))
                // The title depends on whether rendering is still pending: the share title when
                // pending, the preview title otherwise.
                Text(
                    if (erg.renderOffen) stringResource(R.string.erstellen_teilen_titel)
                    else stringResource(R.string.erstellen_vorschau),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = KameraFarben.cyan,
                )
                Spacer(Modifier.weight(1f))
                // An empty 64 dp box on the right balances the discard button, so the two weighted
                // spacers put the title near the middle.
                Box(Modifier.size(64.dp))
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Equal weighted boxes on both sides centre the mode switcher horizontally.
                Box(Modifier.weight(1f))
                ModusUmschalter(modus, onModus)
                Box(Modifier.weight(1f))
            }

            // The weight lets the preview take all height left over after the fixed rows above and
            // below it.
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Vorschau(erg)
            }

            // Hinweis, solange die Bearbeitung noch aussteht.
            if (erg.renderOffen) {
                // bearbeitungFehlt is compared with == true, so a null value gets the muted colour
                // like false. Only an explicit true turns the hint orange.
                Text(
                    stringResource(R.string.erstellen_bearbeitung_folgt),
                    Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 8.dp),
                    color = if (erg.bearbeitungFehlt == true) Color(0xFFFF9A7A) else KameraFarben.textMute,
                    fontSize = 12.sp,
                )
            }

            Row(
                Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Single line keeps the field beside the share button at one row height.
                OutlinedTextField(
                    value = beschreibung,
                    onValueChange = { beschreibung = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.erstellen_beschreibung)) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = KameraFarben.cyan,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
                        cursorColor = KameraFarben.cyan,
                    ),
                )
                // A null category is passed as an empty string, so onTeilen always receives two
                // non-null strings.
                Button(
                    onClick = { onTeilen(beschreibung, filterKategorie.orEmpty()) },
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(containerColor = KameraFarben.cyan, contentColor = Color.Black),
                ) {
                    // The label follows the current mode, so switching mode also relabels the
                    // share action.
                    Text(
                        stringResource(
                            if (modus == TeilenModus.STORY) R.string.erstellen_als_story
                            else R.string.erstellen_als_reel,
                        ),
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
    }
}

/**
 * Der Teilen-Schritt: [TeilenBildschirmInhalt] (Modus, Vorschau, Beschreibung, Altersfreigabe) im
 * selben Vollbild-Dialog wie [TeilenBildschirm]; Zurück verwirft wie dessen Pfeil.
 */
@Composable
private fun TeilenDialog(
    erg: FertigeDatei,
    modus: TeilenModus,
    onModus: (TeilenModus) -> Unit,
    onSchliessen: () -> Unit,
    onTeilen: (String, String) -> Unit,
) {
    // Uses the same dialog properties as TeilenBildschirm: Back dismisses through onSchliessen,
    // and taps outside are ignored.
    Dialog(
        onDismissRequest = onSchliessen,
        properties = DialogProperties(usePlatformDefaultWidth = false, dismissOnBackPress = true, dismissOnClickOutside = false),
    ) {
        // The argument order here is onTeilen before onSchliessen, which differs from this
        // function's own parameter order.
        TeilenBildschirmInhalt(erg, modus, onModus, onTeilen, onSchliessen)
    }
}

/** Schlanker Fortschrittsstreifen der Teilen-Warteschlange. */
@Composable
fun TeilenFortschrittLeiste(modifier: Modifier = Modifier, vm: TeilenViewModel = hiltViewModel()) {
    // A null state means the queue has nothing to report; the strip then draws nothing.
    val zustand = vm.warteschlange.zustand.collectAsState().value
    // Bei Anmelde-Ereignissen prüft die Warteschlange das Konto.
    val konto = TokenStore.loginEvents.collectAsState().value
    // This sits before the null return, so the account check also runs while the queue is idle. It
    // runs once on entering composition and again whenever the login event value changes.
    LaunchedEffect(konto) { vm.warteschlange.kontoPruefen() }
    // Returning here still keeps the effect above active, because it was already composed in this
    // pass.
    if (zustand == null) return
    // „Geteilt“ wird nach 2,5 Sekunden quittiert.
    if (zustand is TeilenZustand.Geteilt) {
        // Keyed on the state object, so a new Geteilt state restarts the 2.5 s timer. If the state
        // changes earlier, the effect is cancelled and quittieren is not called for the old state.
        LaunchedEffect(zustand) {
            kotlinx.coroutines.delay(2500)
            vm.warteschlange.quittieren()
        }
    }
    // Verarbeitungshinweise verschwinden nach 5 Sekunden.
    if (zustand is TeilenZustand.InVerarbeitung) {
        // Same pattern with 5 s: a new InVerarbeitung state restarts the timer, and a state change
        // before then cancels it.
        LaunchedEffect(zustand) {
            kotlinx.coroutines.delay(5000)
            vm.warteschlange.quittieren()
        }
    }
    // Error state switches the text colour and adds the retry and dismiss buttons.
    val fehler = zustand is TeilenZustand.Fehler
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xE6160C2C))
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp)),
    ) {
        // Builds the line from the state. For example, Laeuft with render false, prozent 40 and
        // wartend 2 gives the sharing text plus " 40 %" and " (+2)". With prozent null and wartend
        // 0, only the base text remains.
        val text = when (zustand) {
            is TeilenZustand.Laeuft ->
                (if (zustand.render) stringResource(R.string.erstellen_render_laeuft)
                else stringResource(R.string.erstellen_wird_geteilt)) +
                    (zustand.prozent?.let { " $it %" } ?: "") +
                    (if (zustand.wartend > 0) " (+${zustand.wartend})" else "")
            is TeilenZustand.Geteilt -> if (zustand.auftrag.modus == TeilenModus.STORY)
                // A shared job's own mode picks the message, so a Story and a Reel get different
                // confirmations.
                stringResource(R.string.erstellen_geteilt_story)
            else stringResource(R.string.erstellen_geteilt)
            is TeilenZustand.Fehler -> stringResource(R.string.erstellen_fehler_kurz, zustand.meldung)
            is TeilenZustand.InVerarbeitung -> zustand.text
        }
        // The text takes the free width by weight, so the error buttons keep their size and long
        // messages wrap or are cut instead.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material3.Text(
                text,
                modifier = Modifier.weight(1f),
                color = if (fehler) Color(0xFFFFB4B4) else Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                // Lange Meldungen auf zwei Zeilen kürzen.
                maxLines = 2,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            )
            // Only errors get manual controls. Retry calls erneut, and the close icon calls
            // quittieren, the same call the timers use for other states.
            if (fehler) {
                androidx.compose.material3.TextButton(
                    onClick = { vm.warteschlange.erneut() },
                    contentPadding = PaddingValues(horizontal = 8.dp),
                ) {
                    Text(stringResource(R.string.erstellen_erneut))
                }
                androidx.compose.material3.IconButton(
                    onClick = { vm.warteschlange.quittieren() },
                    modifier = Modifier.size(32.dp),
                ) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = stringResource(R.string.erstellen_fehler_weg),
                        tint = Color.White,
                    )
                }
            }
        }
        // The bar is shown only while a job runs. A known percentage gives a determinate bar, for
        // example 40 gives 0.4 of the width; a null percentage gives an indeterminate bar.
        if (zustand is TeilenZustand.Laeuft) {
            val p = zustand.prozent
            if (p != null) {
                LinearProgressIndicator(
                    progress = { p / 100f },
                    modifier = Modifier.fillMaxWidth().height(3.dp),
                    color = KameraFarben.cyan,
                    trackColor = Color.White.copy(alpha = 0.1f),
                )
            } else {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().height(3.dp),
                    color = KameraFarben.cyan,
                    trackColor = Color.White.copy(alpha = 0.1f),
                )
            }
        }
    }
}

/**
 * Vorschau: das erste Bild der Datei im 9:16-Rahmen, mit Play-Zeichen bei
 * Video und einem Hinweis, wenn die Bearbeitung noch folgt.
 */
@Composable
internal fun Vorschau(erg: FertigeDatei, modifier: Modifier = Modifier) {
    // A fixed height of 320 dp with a 9:16 ratio makes the frame 180 dp wide, unless the incoming
    // modifier constrains it further.
    Box(
        modifier
            .height(320.dp)
            .aspectRatio(9f / 16f)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.06f)),
        contentAlignment = Alignment.Center,
    ) {
        // The extension is lowercased with Locale.ROOT, so "photo.JPG" matches "jpg" whatever the
        // device locale. Any other extension takes the video path.
        val endungen = setOf("jpg", "jpeg", "png", "webp")
        if (erg.datei.extension.lowercase(Locale.ROOT) in endungen) {
            AsyncImage(
                model = erg.datei,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Keyed on the file, so a different file restarts extraction. The frame is decoded on
            // the IO dispatcher, and the value stays null, showing the spinner, until it returns.
            val bild by produceState<Bitmap?>(initialValue = null, key1 = erg.datei) {
                value = withContext(Dispatchers.IO) { erstesBild(erg.datei) }
            }
            // Local copy because the delegated bild cannot be smart-cast.
            val b = bild
            if (b != null) {
                Image(
                    bitmap = b.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                CircularProgressIndicator(
                    Modifier.size(28.dp),
                    color = KameraFarben.cyan,
                    strokeWidth = 2.dp,
                )
            }
        }
        // The play badge depends on istVideo, not on the extension check above, so it is drawn
        // over whichever image path ran.
        if (erg.istVideo) {
            Icon(
                Icons.Filled.PlayArrow,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.Black.copy(alpha = 0.4f))
                    .padding(6.dp),
            )
        }
        // The pending-edit hint is pinned to the bottom edge over the image; the outer padding
        // insets the pill, and the inner padding sizes it.
        if (erg.renderOffen) {
            Text(
                stringResource(R.string.erstellen_bearbeitung_folgt),
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.Black.copy(alpha = 0.55f))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 11.sp,
            )
        }
    }
}

/** Erstes Bild eines Videos über MediaMetadataRetriever; null, wenn nichts zu holen ist. */
internal fun erstesBild(datei: File): Bitmap? = runCatching {
    // A new retriever is created per call, and the finally block below releases it.
    val mmr = android.media.MediaMetadataRetriever()
    try {
        // A missing or unreadable file throws here. The outer runCatching turns that into a null
        // result.
        mmr.setDataSource(datei.absolutePath)
        // Asks for a frame at time 0; the call itself may also return null when no frame can be
        // decoded.
        mmr.getFrameAtTime(0L)
    } finally {
        // Release runs even after a failure, and its own runCatching keeps a failing release from
        // discarding an already obtained frame.
        runCatching { mmr.release() }
    }
}.getOrNull()

/**
 * A missing value or any name that valueOf rejects falls back to REEL. For example, a stored
 * "STORY" gives STORY, while a stored unknown name makes valueOf throw, becomes null and ends as
 * REEL.
 */
private fun letzterModus(ctx: Context): TeilenModus {
    val gemerkt = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(PREF_MODUS, null)
    return gemerkt?.let { runCatching { TeilenModus.valueOf(it) }.getOrNull() } ?: TeilenModus.REEL
}

/**
 * Stores modus.name, the form letzterModus parses back. apply writes in the background, so the
 * call returns without waiting for the disk.
 */
internal fun merkeModus(ctx: Context, modus: TeilenModus) {
    ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_MODUS, modus.name).apply()
}
