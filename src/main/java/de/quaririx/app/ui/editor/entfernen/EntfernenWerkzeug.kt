/*
 * Runs a full-screen tool for removing image regions. The user marks areas on the displayed base
 * image with closed lasso shapes or brush strokes, and the primary button hands them to a
 * coroutine run that produces a new photo. EntfernenWerkzeug owns all state: strokes, redo stack,
 * mode, brush size, the running job and the queue position. MarkierungsCanvas draws those strokes
 * and appends new ones from gestures, and ModusChip switches the mode. While a job is set, editing
 * buttons are disabled, gestures are ignored and a scrim takes every tap. The helpers at the end
 * reject tiny lassos and convert display strokes into photo-space MaskenStrich values.
 */
package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Brush
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Compare
import androidx.compose.material.icons.filled.Gesture
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.EntryPointAccessors
import de.quaririx.app.R
import de.quaririx.app.data.editor.EntfernenRepository
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.Punkt
import de.quaririx.app.editor.entfernen.AnzeigeAbbildung
import de.quaririx.app.editor.entfernen.EntfernenFehler
import de.quaririx.app.editor.entfernen.EntfernenMaske
import de.quaririx.app.editor.entfernen.MaskenStrich
import de.quaririx.app.ui.editor.render.GrundBild
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.PlanetKnopf
import de.quaririx.app.ui.kamera.glas
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Vollbild-Werkzeug zum Entfernen von Bildbereichen: Lasso/Pinsel markieren, dann
 * entfernen lassen. Während des Entfernens sperrt ein Scrim mit Spinner die Eingaben;
 * [abbrechen] bricht die laufende Arbeit ab.
 */
@Composable
fun EntfernenWerkzeug(
    foto: Bitmap,
    bearbeitung: GrundBearbeitung?,
    verlauf: EntfernenVerlauf,
    onFoto: (Bitmap, Boolean) -> Unit,
    onSchliessen: () -> Unit,
) {
    val context = LocalContext.current
    val dichte = LocalDensity.current
    // Jobs launched in this scope are tied to the composition and are cancelled when the tool
    // leaves it.
    val scope = rememberCoroutineScope()
    // Top-Level-Composable ohne ViewModel — Repository per Hilt-EntryPoint.
    val repository = remember {
        // Remembered without keys, so the entry point lookup through the application context
        // happens once, not on every recomposition.
        EntryPointAccessors.fromApplication(context.applicationContext, EntfernenRepository.Einstieg::class.java)
            .entfernenRepository()
    }

    // Gerendertes Grundbild für die Anzeige.
    val grundBildObjekt = remember(foto, bearbeitung) {
        // Re-rendered only when the foto or bearbeitung instance changes; otherwise the rendered
        // bitmap is reused across recompositions and also serves as the fallback comparison image.
        GrundBild.anwenden(foto, bearbeitung)
    }

    // Strichliste (Anzeige-normiert) + Redo-Stack.
    val strichListe = remember { mutableStateListOf<AnzeigeStrich>() }
    // Holds strokes popped by undo. The canvas clears it whenever a new stroke is committed, so
    // redo can only restore strokes removed after the last drawing.
    val redoListe = remember { mutableStateListOf<AnzeigeStrich>() }
    // Points of the gesture in progress, normalized to the canvas. The canvas replaces this list
    // on every move and empties it at gesture end; it is only a preview and is never part of
    // strichListe.
    var aktuellerStrich by remember { mutableStateOf<List<Offset>>(emptyList()) }
    var modus by remember { mutableStateOf(Modus.LASSO) }
    // Brush diameter in display pixels, starting at 28 and kept in 10..80 by the slider. The live
    // preview strokes with this width, and committed strokes store half of it relative to the
    // canvas width.
    var pinselPx by remember { mutableFloatStateOf(28f) }
    // Kept as a MutableState object, not only as a delegate, because it is handed to
    // entfernenLauf, which can clear it itself. A non-null job is the single busy flag that gates
    // buttons, gestures, back handling and the scrim.
    val arbeit = remember { mutableStateOf<Job?>(null) }
    var arbeitJob by arbeit
    // Also handed to the run so it can publish a queue position; null hides the queue line in the
    // scrim.
    val wartePosition = remember { mutableStateOf<Int?>(null) }
    var wartePositionJob by wartePosition
    // True only while the compare button is held down; it switches the displayed image to the
    // earlier one.
    var vergleich by remember { mutableStateOf(false) }
    // Anzeigegröße der Arbeitsfläche (für die Umrechnung Anzeige↔Original).
    var anzeigeGroesse by remember { mutableStateOf(Size.Zero) }

    fun fehler(fehler: EntfernenFehler) {
        Toast.makeText(context, context.getString(fehler.text), Toast.LENGTH_LONG).show()
    }

    // Cancels the job and clears both states at once instead of waiting for the cancelled
    // coroutine to finish, so the UI unlocks on the next recomposition and no stale queue position
    // remains.
    fun abbrechen() {
        arbeitJob?.cancel()
        arbeitJob = null
        wartePositionJob = null
    }

    // Returns without effect while a job runs, when nothing is marked, or before the first layout.
    // In that last case anzeigeGroesse is still Size.Zero, so mb and mh are 0.
    fun entfernen(mb: Float, mh: Float) {
        if (arbeitJob != null || strichListe.isEmpty() || mb <= 0f || mh <= 0f) return
        // Copies the strokes so that any later change to strichListe cannot alter the list the run
        // works on.
        val anzeigeStriche = strichListe.toList()
        // Captures the current edit settings, the photo's pixel size and the display area size,
        // which are the inputs for mapping display coordinates to original coordinates.
        val abbildung = AnzeigeAbbildung(bearbeitung, foto.width, foto.height, mb, mh)
        // Clears any queue position left from an earlier run before the new one starts reporting.
        wartePositionJob = null
        // The job is assigned synchronously, so the scrim appears and a second press is blocked on
        // the very next frame.
        arbeitJob = scope.launch {
            // Vorbereiten, starten, warten, laden und einsetzen; Fehler zeigt der Lauf selbst an,
            // und er räumt arbeit und Warteposition auf, solange er noch der aktuelle Lauf ist.
            entfernenLauf(
                repository, verlauf, foto, onFoto, anzeigeStriche, abbildung, mb, mh,
                wartePosition, context, arbeit,
            )
        }
    }

    // Bild gewechselt → Markierungen sauber neu starten (kein Mischen zweier Bilder).
    LaunchedEffect(foto) {
        // Runs on first composition and whenever the foto parameter changes. Normalized points
        // refer to the previous bitmap, so strokes, redo stack and preview are all dropped.
        strichListe.clear()
        redoListe.clear()
        aktuellerStrich = emptyList()
        // Compare mode is reset only when no earlier image exists; otherwise the flag is left as
        // it is.
        if (verlauf.letztes == null) vergleich = false
    }

    // Zurück: erst Arbeit abbrechen, sonst schließen — nie mitten im Lauf wegspringen.
    BackHandler {
        // Back first cancels a running job and only closes the tool when idle.
        if (arbeitJob != null) abbrechen() else onSchliessen()
    }

    // ── Layout (Kopf → Arbeitsfläche → Markier-Optionen → Button) ────────
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // -- Kopfzeile: Schließen | Titel | Rückgängig · Wiederholen · Letztes rückgängig --
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same rule as the back handler: cancel a running job first, close only when idle.
            PlanetKnopf(
                icon = Icons.Filled.Close,
                beschreibung = stringResource(R.string.ent_schliessen),
                onClick = { if (arbeitJob != null) abbrechen() else onSchliessen() },
                size = 40.dp,
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.ent_titel),
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(8.dp))
            // Moves the last stroke onto the redo stack. It is disabled while a job runs, and does
            // nothing on an empty list because removeLastOrNull returns null.
            PlanetKnopf(
                icon = Icons.AutoMirrored.Filled.Undo,
                beschreibung = stringResource(R.string.ent_strich_zurueck),
                size = 40.dp,
                enabled = arbeitJob == null && strichListe.isNotEmpty(),
                onClick = { strichListe.removeLastOrNull()?.let { redoListe.add(it) } },
            )
            Spacer(Modifier.width(8.dp))
            // Moves the most recently undone stroke back onto the stroke list.
            PlanetKnopf(
                icon = Icons.AutoMirrored.Filled.Redo,
                beschreibung = stringResource(R.string.ent_strich_wiederholen),
                size = 40.dp,
                enabled = arbeitJob == null && redoListe.isNotEmpty(),
                onClick = { redoListe.removeLastOrNull()?.let { strichListe.add(it) } },
            )
            Spacer(Modifier.width(8.dp))
            // Steps verlauf back and shows the bitmap it returns, or does nothing if it returns
            // null. The Boolean passed on is verlauf.stufe > 0, read after the step.
            PlanetKnopf(
                icon = Icons.Filled.History,
                beschreibung = stringResource(R.string.ent_letztes_zurueck),
                size = 40.dp,
                enabled = arbeitJob == null && verlauf.fotos.isNotEmpty(),
                onClick = {
                    verlauf.zurueck()?.let { vorheriges -> onFoto(vorheriges, verlauf.stufe > 0) }
                },
            )
        }

        // -- Arbeitsfläche mittig: Bild + Lasso/Pinsel-Aufmalung ------------------------
        BoxWithConstraints(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 8.dp),
        ) {
            // The max constraints, minus the 8dp horizontal padding, define the work area. Their
            // pixel values serve both as the canvas reference size and as the display size sent to
            // removal.
            val konstraint = this
            val arbeitsBreite = konstraint.maxWidth
            val arbeitsHoehe = konstraint.maxHeight
            // anzeigeGroesse is rewritten from these values on every composition of this block,
            // and the primary button reads it when pressed.
            val breitePx = with(dichte) { arbeitsBreite.toPx() }
            val hoehePx = with(dichte) { arbeitsHoehe.toPx() }
            // Quelle für Vergleich = Bild VOR den Eingriffen, sonst Grundbild.
            val quelleVergleich = verlauf.letztes ?: grundBildObjekt
            val anzuzeigen = if (vergleich) quelleVergleich else grundBildObjekt

            Box(
                modifier = Modifier.fillMaxWidth().height(arbeitsHoehe),
                contentAlignment = Alignment.Center,
            ) {
                // ContentScale.Fit can letterbox the image, but the overlay fills the whole area.
                // Points are therefore normalized to the area, not the image bounds, and
                // AnzeigeAbbildung receives the area size.
                Image(
                    bitmap = anzuzeigen.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
                // Markier-Overlay über dem Bild.
                MarkierungsCanvas(
                    modifier = Modifier.fillMaxSize(),
                    mb = breitePx,
                    mh = hoehePx,
                    modus = modus,
                    pinselPx = pinselPx,
                    striche = strichListe,
                    wiederholen = redoListe,
                    gesperrt = { arbeitJob != null },
                    aktuell = aktuellerStrich,
                    onAktuell = { aktuellerStrich = it },
                )
            }
            // Anzeigegröße für das Entfernen merken.
            anzeigeGroesse = Size(breitePx, hoehePx)
        }

        // -- Markier-Optionen + Button ---------------------------------------------------
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Pinselgröße (nur Pinsel-Modus, als Glas-Slider).
            if (modus == Modus.PINSEL) {
                // Shown only in brush mode; lasso strokes do not use the brush size.
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp).glas().padding(horizontal = 14.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.ent_pinsel_groesse), color = Color.White, fontSize = 12.sp)
                    Spacer(Modifier.width(10.dp))
                    // Changing the value restarts the canvas gesture handler, because pinselPx is
                    // one of its pointerInput keys.
                    Slider(
                        value = pinselPx,
                        onValueChange = { pinselPx = it },
                        modifier = Modifier.weight(1f),
                        valueRange = 10f..80f,
                        colors = SliderDefaults.colors(
                            thumbColor = KameraFarben.cyan,
                            activeTrackColor = KameraFarben.cyan,
                        )
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Switching mode also restarts the canvas gesture handler, since modus is a
                // pointerInput key. Strokes already committed keep their own lasso flag.
                ModusChip(
                    icon = Icons.Filled.Gesture,
                    text = stringResource(R.string.ent_modus_lasso),
                    gewaehlt = modus == Modus.LASSO,
                    onClick = { modus = Modus.LASSO },
                )
                Spacer(Modifier.width(8.dp))
                ModusChip(
                    icon = Icons.Filled.Brush,
                    text = stringResource(R.string.ent_modus_pinsel),
                    gewaehlt = modus == Modus.PINSEL,
                    onClick = { modus = Modus.PINSEL },
                )
                Spacer(Modifier.weight(1f))
                // "Vorher"-Ansicht, solange gedrückt.
                if (verlauf.letztes != null) {
                    // On press, detectTapGestures sets vergleich, waits in tryAwaitRelease until
                    // the finger lifts or the gesture is cancelled, then resets it. The earlier
                    // image is shown only while the button is held.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(if (vergleich) KameraFarben.lila else KameraFarben.glasDunkel)
                            .pointerInput(Unit) {
                                detectTapGestures(onPress = {
                                    vergleich = true
                                    tryAwaitRelease()
                                    vergleich = false
                                })
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Compare,
                            contentDescription = stringResource(R.string.ent_vorher_halten),
                            tint = Color.White,
                        )
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // -- Großer Primär-Button ---------------------------------------------------
            val okKnopf = arbeitJob == null && strichListe.isNotEmpty()
            // okKnopf uses the same condition as undo: idle and at least one stroke. When it is
            // false, the button turns a gray gradient and is not clickable.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            if (okKnopf) KameraFarben.verlauf
                            else Brush.linearGradient(listOf(Color.Gray, Color.DarkGray))
                        )
                        .clickable(enabled = okKnopf) {
                            // Passes the last stored display size. Before the first layout this is
                            // zero and entfernen ignores the press.
                            entfernen(anzeigeGroesse.width, anzeigeGroesse.height)
                        }
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The vector is built lazily once and then shared.
                    Icon(EntfernenIcon, null, Modifier.size(18.dp), Color.White)
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.ent_los),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 15.sp,
                    )
                }
            }
        }
    }

    // -- Sperr-Scrim über allem, sobald eine Arbeit läuft ----------------------------
    if (arbeitJob != null) {
        // Composed after the Column, so it is drawn on top. The empty tap detector consumes
        // presses, so nothing underneath reacts while a job runs.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .pointerInput(Unit) { detectTapGestures { } },
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.glas().padding(22.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(color = KameraFarben.cyan)
                Spacer(Modifier.height(12.dp))
                Text(stringResource(R.string.ent_arbeitet), color = Color.White, fontWeight = FontWeight.Bold)
                // The queue line appears only while the run has set a non-null position.
                wartePositionJob?.let { pos ->
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.ent_warteschlange, pos),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                    )
                }
                Spacer(Modifier.height(14.dp))
                // Cancels through abbrechen, which unlocks the screen at once.
                Text(
                    text = stringResource(R.string.ent_abbrechen),
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(KameraFarben.rot.copy(alpha = 0.85f))
                        .clickable { abbrechen() }
                        .padding(horizontal = 18.dp, vertical = 8.dp),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** Zeichnet die Striche und nimmt Lasso-/Pinselgesten auf; Punkte sind auf die Fläche normiert. */
@Composable
fun MarkierungsCanvas(
    modifier: Modifier,
    mb: Float,
    mh: Float,
    modus: Modus,
    pinselPx: Float,
    striche: SnapshotStateList<AnzeigeStrich>,
    wiederholen: SnapshotStateList<AnzeigeStrich>,
    gesperrt: () -> Boolean,
    aktuell: List<Offset>,
    onAktuell: (List<Offset>) -> Unit,
) {
    // The pointerInput coroutine restarts only when mb, mh, modus or pinselPx change. Reading
    // these lambdas through rememberUpdatedState keeps the busy check and the callback current
    // without restarting it.
    val gesperrtAktuell by rememberUpdatedState(gesperrt)
    val onAktuellAktuell by rememberUpdatedState(onAktuell)
    Canvas(
        modifier = modifier
            .graphicsLayer { this.alpha = 0.5f } // Maske halbtransparent
            .pointerInput(mb, mh, modus, pinselPx) {
                // Handles one gesture per iteration; returning from the block just waits for the
                // next gesture.
                awaitEachGesture {
                    val start = awaitFirstDown()
                    // The busy check happens after the first down, so a gesture started during a
                    // run is dropped entirely, even if the run ends mid-gesture.
                    if (gesperrtAktuell()) return@awaitEachGesture
                    // Positions are divided by the canvas size. For example, a touch at (200, 150)
                    // on a 400×300 canvas is stored as (0.5, 0.5).
                    val punkte = mutableListOf(
                        Offset(start.position.x / size.width, start.position.y / size.height)
                    )
                    onAktuellAktuell(punkte.toList())
                    while (true) {
                        val ereignis = awaitPointerEvent()
                        // Follows only the pointer that started the gesture. The stroke ends when
                        // that pointer is missing from an event or no longer pressed, so extra
                        // fingers are ignored.
                        val aenderung = ereignis.changes.firstOrNull { it.id == start.id } ?: break
                        if (!aenderung.pressed) break
                        aenderung.consume()
                        punkte += Offset(aenderung.position.x / size.width, aenderung.position.y / size.height)
                        // A fresh copy is passed each time, so the new state value is not the same
                        // list object as the previous one and the preview redraws.
                        onAktuellAktuell(punkte.toList())
                    }
                    val lasso = modus == Modus.LASSO
                    // Brush strokes are always kept, even a single tap. A lasso needs at least 3
                    // points and enough area in the mb×mh pixel space; otherwise it is discarded
                    // silently.
                    if (!lasso || (punkte.size >= 3 && flaecheGenug(punkte, mb, mh))) {
                        // The radius is stored relative to the canvas width. With pinselPx 28 on a
                        // 400px-wide canvas, radiusRel is 28/2/400 = 0.035, which redraws as 14px
                        // at that width.
                        striche.add(
                            AnzeigeStrich(
                                punkte = punkte.toList(),
                                lasso = lasso,
                                radiusRel = pinselPx / 2f / size.width,
                            )
                        )
                        // Any newly committed stroke invalidates the redo history.
                        wiederholen.clear()
                    }
                    // Clears the preview whether or not the stroke was committed.
                    onAktuellAktuell(emptyList())
                }
            }
    ) {
        val farbe = KameraFarben.cyan

        // Scales normalized points back to the current canvas pixels; raum closes the outline so
        // it can be filled.
        fun pfad(punkte: List<Offset>, raum: Boolean): Path = Path().apply {
            punkte.forEachIndexed { index, p ->
                val x = p.x * size.width
                val y = p.y * size.height
                if (index == 0) moveTo(x, y) else lineTo(x, y)
            }
            if (raum) close()
        }

        for (strich in striche) {
            if (strich.lasso) {
                val pfad = pfad(strich.punkte, raum = true)
                // The NonZero winding rule decides how self-crossing lasso loops are filled.
                pfad.fillType = PathFillType.NonZero
                drawPath(pfad, farbe)
            } else {
                val radius = strich.radiusRel * size.width
                // A one-point brush stroke is drawn as a filled circle of the stored radius.
                if (strich.punkte.size == 1) {
                    drawCircle(
                        color = farbe,
                        radius = radius,
                        center = Offset(
                            strich.punkte[0].x * size.width,
                            strich.punkte[0].y * size.height,
                        ),
                    )
                } else {
                    // The stroke width is twice the radius, and round caps and joins give the ends
                    // and corners the same round shape as the single dots.
                    drawPath(
                        pfad(strich.punkte, raum = false),
                        farbe,
                        style = Stroke(
                            width = radius * 2f,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round,
                        ),
                    )
                }
            }
        }
        // The lasso preview is an open 3dp outline, because closing and filling only happen once
        // the stroke is committed. Brush previews use pinselPx directly, which matches the
        // committed size at the same canvas width.
        if (aktuell.isNotEmpty()) {
            when {
                modus == Modus.LASSO -> drawPath(
                    pfad(aktuell, raum = false),
                    farbe,
                    style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
                aktuell.size == 1 -> drawCircle(
                    color = farbe,
                    radius = pinselPx / 2f,
                    center = Offset(
                        aktuell[0].x * size.width,
                        aktuell[0].y * size.height,
                    ),
                )
                else -> drawPath(
                    pfad(aktuell, raum = false),
                    farbe,
                    style = Stroke(width = pinselPx, cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }
        }
    }
}

/**
 * A selected chip gets a lila background and a cyan icon; an unselected one a dark glass
 * background and a white icon. The whole chip is clickable.
 */
@Composable
fun ModusChip(
    icon: ImageVector,
    text: String,
    gewaehlt: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (gewaehlt) KameraFarben.lila else KameraFarben.glasDunkel)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(16.dp), if (gewaehlt) KameraFarben.cyan else Color.White)
        Spacer(Modifier.width(6.dp))
        Text(text, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * by lazy builds the vector once, on first use, and reuses it afterwards.
 */
val EntfernenIcon: ImageVector by lazy {
    ImageVector.Builder(
        name = "Entfernen",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).addPath(
        pathData = addPathNodes(
            "M16.24,3.56L21.19,8.5C21.97,9.29 21.97,10.55 21.19,11.34L12,20.53C10.44,22.09 7.91,22.09 6.34,20.53L2.81,17C2.03,16.21 2.03,14.95 2.81,14.16L13.41,3.56C14.2,2.78 15.46,2.78 16.24,3.56M4.22,15.58L7.76,19.11C8.54,19.9 9.8,19.9 10.59,19.11L14.12,15.58L9.17,10.63L4.22,15.58Z"
        ),
        fill = SolidColor(Color.White),
    ).build()
}

// --- Pure Kerne ---------------------------------------------------------------------

/** Mind. 12×12 px Lasso-Fläche im Fotoraum? */
fun flaecheGenug(p: List<Offset>, bildBreite: Float, bildHoehe: Float): Boolean {
    // Scales normalized points into the pixel space of the given width and height before
    // measuring.
    val fotoPunkte = p.map { Punkt(it.x * bildBreite, it.y * bildHoehe) }
    val fläche = EntfernenMaske.lassoFlaeche(fotoPunkte, 3f)
    // 144 is 12×12, so the lasso must cover at least the area of a 12-pixel square in that space.
    return fläche >= 144f
}

/** Anzeige → Foto → Maskenstrich. Radius wird über die relative Breite auf den Anzeigeraum
 *  bezogen und mit dem Skalenfaktor Anzeige→Original umgerechnet. */
fun AnzeigeStrich.zuOriginal(abb: AnzeigeAbbildung, mb: Float, mh: Float): MaskenStrich {
    // Each point is first scaled to display pixels with mb and mh, then mapped into the original
    // photo by abb.zuOriginal.
    val fotoPunkte = punkte.map { abb.zuOriginal(it.x * mb, it.y * mh) }
    return if (lasso) {
        MaskenStrich.Lasso(fotoPunkte)
    } else {
        // Following the radiusRel example, 0.035 × a display width of 400 gives 14 display pixels.
        // If abb.skala were 2.5, the brush radius in the photo would be 35 pixels.
        val radiusAnzeige = radiusRel * mb
        val radiusFoto = abb.skala * radiusAnzeige
        MaskenStrich.Pinsel(fotoPunkte, radiusFoto)
    }
}
