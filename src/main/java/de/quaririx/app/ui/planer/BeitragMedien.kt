/*
 * Compose UI for a post's media: a reorderable list of media rows showing upload state and edit
 * actions, plus dialogs for choosing a video frame as title image and for editing subtitle
 * entries. MedienListe draws each MediumZeile with MedienVorschau and passes every user action to
 * the MedienAktionen callbacks. It never changes the list itself, so a move only shows once the
 * caller passes a new list. TitelbildDialog extracts frames from a local video file off the main
 * thread and hands the chosen bitmap and time to onWahl. UntertitelDialog edits its own copy of
 * the subtitles and returns it through onFertig only when every entry is valid.
 */
package de.quaririx.app.ui.planer

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.ClosedCaption
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.Untertitel
import de.quaririx.app.ui.editor.videoMasse
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Small icon button; text is used only as the icon's content description, not shown as a label,
 * and the 36 dp touch area holds a 20 dp icon.
 */
@Composable
private fun KleinerKnopf(icon: ImageVector, text: String, farbe: Color = bwText2, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(36.dp)) {
        Icon(icon, text, Modifier.size(20.dp), tint = farbe)
    }
}

/** Medienliste mit Vorschaubild und Bearbeitungsaktionen. */
@Composable
internal fun MedienListe(medien: List<MediumZeile>, beitrag: Beitrag?, aktionen: MedienAktionen, bearbeitbar: Boolean) {
    // Verschieben per Anfassen (mit Loslassen) oder auf/ab. Die gezogene Zeile folgt dem Finger.
    var ausgewaehlt by remember { mutableStateOf<Int?>(null) }
    // Vertical drag distance of the row being dragged since the drag started, in pixels; it is
    // applied only through graphicsLayer, so the layout does not move and other rows stay in
    // place.
    var ziehOffset  by remember { mutableFloatStateOf(0f) }
    // Starts at 1 so the division in onDragEnd can never divide by zero before any row has been
    // measured. It is shared by all rows and holds the last measured height, so rows of different
    // height make the target only approximate.
    var rowHöhe     by remember { mutableIntStateOf(1) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            medien.forEachIndexed { i, zeile ->
                val zieht = ausgewaehlt == i
                // Zero heights are ignored so the divisor stays positive; translationY and the
                // shadow apply only to the row whose index equals ausgewaehlt.
                Row(Modifier.fillMaxWidth().onSizeChanged { if (it.height > 0) rowHöhe = it.height }.graphicsLayer {
                        translationY    = if (zieht) ziehOffset else 0f
                        shadowElevation = if (zieht) 12f else 0f
                    }
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (zieht) bwSurface else bwCard)
                    .then(if (medien.size > 1 && bearbeitbar)
                        Modifier.pointerInput(zeile.schluessel, i, medien.size) {
                            // The pointerInput keys restart this detector when the row key, the
                            // index or the list size changes, so the captured i and
                            // medien.lastIndex are never stale. The move is reported only on
                            // release, as whole rows: with i = 1, ziehOffset = -130 and rowHöhe =
                            // 100, -1.3 rounds to -1 and the target is 0. The 8 dp spacing is not
                            // counted, and coerceIn keeps the target inside the list. Consuming
                            // each change keeps the drag from also reaching enclosing gesture
                            // handlers.
                            detectDragGesturesAfterLongPress(
                                onDragStart = {
                                    ausgewaehlt = i
                                    ziehOffset = 0f
                                },
                                onDragEnd = {
                                    // Zielposition aus dem Ziehweg in Zeilenhöhen
                                    val ziel = (i + (ziehOffset / rowHöhe).roundToInt()).coerceIn(0, medien.lastIndex)
                                    ausgewaehlt = null
                                    ziehOffset = 0f
                                    if (ziel != i) aktionen.verschieben(i, ziel)
                                },
                                onDragCancel = {
                                    ausgewaehlt = null
                                    ziehOffset = 0f
                                },
                                onDrag = { change, weg ->
                                    change.consume()
                                    ziehOffset += weg.y
                                })
                        }
                    else Modifier)
                    .padding(8.dp), verticalAlignment = Alignment.Top) {
                    // Fixed 76 dp square thumbnail; the text column beside it takes the remaining
                    // width through weight(1f).
                    MedienVorschau(zeile, beitrag, Modifier.size(76.dp).clip(RoundedCornerShape(8.dp)))
                    Spacer(Modifier.width(10.dp))
                    Column(verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The position number appears only when there is more than one medium,
                            // matching when dragging and the arrow buttons are offered.
                            Text((if (medien.size > 1) "${i + 1}. " else "") +
                                    stringResource(if (zeile.istVideo) R.string.planer_medium_video else R.string.planer_medium_bild),
                                color = bwText, fontWeight = FontWeight.SemiBold, fontSize = 13.sp,
                                modifier = Modifier.weight(1f))
                            if (medien.size > 1 && bearbeitbar) {
                                // The enabled flags disable up on the first row and down on the
                                // last, so verschieben always gets a target inside the list.
                                IconButton(onClick = { aktionen.verschieben(i, i - 1) },
                                    enabled = i > 0, modifier = Modifier.size(32.dp)) {
                                    Icon(Icons.Filled.ArrowUpward, null)
                                }
                                IconButton(onClick = { aktionen.verschieben(i, i + 1) },
                                    enabled = i < medien.lastIndex, modifier = Modifier.size(32.dp)) {
                                    Icon(Icons.Filled.ArrowDownward, null)
                                }
                            }
                        }
                        when {
                            // Upload läuft — Fortschrittsanzeige
                            zeile.fortschritt != null -> {
                                // Progress is expected as a fraction from 0 to 1; the text below
                                // shows it as a rounded percent, e.g. 0.426 becomes 43.
                                LinearProgressIndicator(progress = { zeile.fortschritt!! }, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                                    color = bwAccent)
                                Text(stringResource(R.string.planer_upload_prozent, (zeile.fortschritt!! * 100).roundToInt()),
                                    color = bwText2, fontSize = 11.sp)
                            }
                            // Upload fehlgeschlagen — mit Wiederholen
                            zeile.fehler != null -> {
                                // A failed row shows only the error text and a retry button; the
                                // status and edit notes of the else branch are not shown.
                                Text(zeile.fehler!!, color = bwDanger, fontSize = 12.sp)
                                TextButton(onClick = { aktionen.wiederholen(zeile) }, contentPadding = PaddingValues(0.dp)) {
                                    Text(stringResource(R.string.planer_upload_wiederholen))
                                }
                            }
                            else -> {
                                // Status-Hinweis, solange das Medium noch verarbeitet wird
                                val status = zeile.medium?.let { beitrag?.medienInfo(it.assetId)?.status }
                                // Nothing is shown while the status is unknown (no medium, no post
                                // or no info for the asset); any status other than "ready" or
                                // "uploaded" counts as still processing.
                                if (status != null && status !in setOf("ready", "uploaded"))
                                    Text(stringResource(R.string.planer_status_verarbeitung), color = bwText2, fontSize = 11.sp)
                                if (zeile.medium?.originalAssetId != null)
                                    Text(stringResource(R.string.planer_bearbeitet_hinweis), color = bwText2, fontSize = 11.sp)
                                if (zeile.medium?.titelbildAssetId != null)
                                    Text(stringResource(R.string.planer_titelbild_gesetzt), color = bwText2, fontSize = 11.sp)
                                // isNullOrEmpty covers both a missing and an empty list, so the
                                // count is shown only for at least one subtitle and the !! calls
                                // after it cannot fail.
                                if (!zeile.medium?.untertitel.isNullOrEmpty())
                                    Text(stringResource(R.string.planer_untertitel_anzahl, zeile.medium!!.untertitel!!.size),
                                        color = bwText2, fontSize = 11.sp)
                            }
                        }
                        // Bearbeiten nur für hochgeladene Medien, wenn die Liste bearbeitbar ist.
                        if (zeile.hochgeladen && bearbeitbar) {
                            // Alt-Text nur für Bilder (nicht für Video)
                            if (!zeile.istVideo) {
                                // Keyed by schluessel, so the text is kept per medium across moves
                                // and recompositions. It is seeded from altText only when first
                                // created; later changes to altText from outside are not picked
                                // up. Each edit is cut to 500 characters and sent to aktionen.alt
                                // at once.
                                var alt by remember(zeile.schluessel) { mutableStateOf(zeile.medium?.altText ?: "") }
                                OutlinedTextField(
                                    value = alt, onValueChange = {
                                        alt = it.take(500)
                                        aktionen.alt(zeile, alt)
                                    },
                                    label = { Text(stringResource(R.string.planer_alt_text)) }, singleLine = false,
                                    maxLines = 3,
                                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                                    textStyle = LocalTextStyle.current.copy(color = bwText, fontSize = 12.sp))
                            }
                            // Edit and replace are offered for every uploaded medium; title image
                            // and subtitles only for videos; restore only when originalAssetId
                            // marks an edited medium.
                            Row(Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.Top) {
                                KleinerKnopf(Icons.Filled.AutoFixHigh, stringResource(R.string.planer_bearbeiten)) { aktionen.bearbeiten(zeile) }
                                KleinerKnopf(Icons.Filled.SwapHoriz, stringResource(R.string.planer_ersetzen)) { aktionen.ersetzen(zeile) }
                                if (zeile.istVideo) {
                                    KleinerKnopf(Icons.Filled.Image, stringResource(R.string.planer_titelbild)) { aktionen.titelbild(zeile) }
                                    KleinerKnopf(Icons.Filled.ClosedCaption, stringResource(R.string.planer_untertitel)) { aktionen.untertitel(zeile) }
                                }
                                if (zeile.medium?.originalAssetId != null) {
                                    KleinerKnopf(Icons.Filled.Restore, stringResource(R.string.planer_auf_original)) { aktionen.original(zeile) }
                                }
                                KleinerKnopf(Icons.Filled.Delete, stringResource(R.string.planer_entfernen), bwDanger) { aktionen.entfernen(zeile) }
                            }
                        } else if (bearbeitbar && zeile.fehler != null) {
                            // A medium that is neither uploaded nor failed gets no buttons here; a
                            // failed one can only be removed.
                            KleinerKnopf(Icons.Filled.Delete, stringResource(R.string.planer_entfernen), bwDanger) { aktionen.entfernen(zeile) }
                        }
                    }
                }
            }
    }
}

/** Vorschau: lokale Vorschau, sonst die Server-Vorschau, sonst die URL (nicht bei Videos). */
@Composable
private fun MedienVorschau(zeile: MediumZeile, beitrag: Beitrag?, modifier: Modifier) {
    // Info is looked up by assetId and is null when there is no medium or no post.
    val info = zeile.medium?.let { beitrag?.medienInfo(it.assetId) }
    Box(modifier.background(Color.Black)) {
        // First non-null source wins: a local preview before the server preview before the file
        // URL. For a video without either preview the model stays null and only the play icon on
        // black is shown.
        val model = zeile.lokaleVorschau
            ?: info?.vorschau
            ?: info?.url?.takeUnless { zeile.istVideo } // bei Videos nicht die URL als Bild laden
        if (model != null) {
            AsyncImage(
                model = model,
                contentDescription = zeile.medium?.altText,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize())
        }
        // The play icon is drawn after the image so it sits on top of it.
        if (zeile.istVideo) {
            Icon(Icons.Filled.PlayArrow, null, tint = Color.White, modifier = Modifier.align(Alignment.Center))
        }
    }
}

/** Titelbild aus einem Frame des Videos wählen. */
@Composable
internal fun TitelbildDialog(datei: File, dauerMs: Long, onWahl: (Bitmap, Long) -> Unit, onAbbrechen: () -> Unit) {
    // The third value from videoMasse, at least 1, is the slider's upper bound and the clamp for
    // the start time. The minimum of 1 keeps the value range from collapsing to 0..0.
    val ms = remember(datei) { videoMasse(datei).third.toLong().coerceAtLeast(1L) }
    // The slider starts at dauerMs clamped into 0..ms.
    var zeit  by remember { mutableFloatStateOf(dauerMs.coerceIn(0L, ms).toFloat()) }
    var bild  by remember { mutableStateOf<Bitmap?>(null) }
    // Wechsel im 100-ms-Raster: Extraktion abseits des Main-Threads
    LaunchedEffect(zeit.toLong() / 100) {
        // The key changes only when zeit crosses a 100 ms step: 1234 and 1299 both give 12, so
        // dragging within a step extracts no new frame. A key change cancels the running effect
        // and starts a new one, which reads zeit again and converts it to microseconds for
        // getFrameAtTime. OPTION_CLOSEST_SYNC returns the nearest sync frame, so the picture can
        // differ from the exact slider time.
        bild = withContext(Dispatchers.Default) {
            val retriever = MediaMetadataRetriever()
            try {
                // Any failure gives null, which disables the confirm button; release runs in
                // finally, so the retriever is freed on success, failure and cancellation.
                retriever.setDataSource(datei.absolutePath)
                retriever.getFrameAtTime(zeit.toLong() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } catch (e: Exception) {
                null
            } finally {
                retriever.release()
            }
        }
    }
    AlertDialog(onDismissRequest = onAbbrechen, containerColor = bwCard,
        confirmButton = {
            TextButton(onClick = { bild?.let { onWahl(it, zeit.toLong()) } }, enabled = bild != null) {
                Text(stringResource(R.string.planer_titelbild_uebernehmen))
            }
        },
        dismissButton = { TextButton(onClick = onAbbrechen) { Text(stringResource(R.string.planer_abbrechen)) } },
        title = { Text(stringResource(R.string.planer_titelbild)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // No picture is shown until the first extraction returns a frame.
                bild?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth()) }
                Slider(value = zeit, onValueChange = { zeit = it }, valueRange = 0f..ms.toFloat())
                // The time label follows the slider at once, even before the matching frame has
                // been extracted.
                Text(zeitText(zeit.toLong()), color = bwText2, fontSize = 11.sp)
            }
        })
}

@Composable
internal fun UntertitelDialog(
    start: List<Untertitel>, dauerMs: Long?,
    onFertig: (List<UntertitelEingabe>) -> Unit, onAbbrechen: () -> Unit,
) {
    // remember has no key, so the list is built from start only once; later changes to start are
    // ignored while the dialog stays open.
    val liste = remember { mutableStateListOf<UntertitelEingabe>().apply { addAll(start.map(UntertitelEingabe::aus)) } }
    // usePlatformDefaultWidth = false lets the surface take 95 % of the window width instead of
    // the platform's default dialog width.
    Dialog(onDismissRequest = onAbbrechen, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.85f),
            shape = RoundedCornerShape(18.dp), color = bwCard) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.planer_untertitel), color = bwText, fontWeight = FontWeight.SemiBold)
                if (dauerMs != null)
                    Text(sekText(dauerMs) + " s", color = bwText2, fontSize = 11.sp)
                // weight(1f) gives the scrolling entries only the space left after the header and
                // buttons, so the buttons stay visible however many entries there are.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    liste.forEachIndexed { i, eingabe ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Each edit replaces the element at i with a changed copy, and this
                            // state list change is what redraws the row.
                            OutlinedTextField(eingabe.start, { liste[i] = eingabe.copy(start = it) }, Modifier.weight(1f), singleLine = true)
                            OutlinedTextField(eingabe.ende, { liste[i] = eingabe.copy(ende = it) }, Modifier.weight(1f), singleLine = true)
                            // Removing by index shifts every later entry up by one; the loop
                            // rebuilds from the new list on the next composition.
                            KleinerKnopf(Icons.Filled.Delete, stringResource(R.string.planer_entfernen), bwDanger) { liste.removeAt(i) }
                        }
                        OutlinedTextField(eingabe.text, { liste[i] = eingabe.copy(text = it) }, Modifier.fillMaxWidth())
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onAbbrechen) { Text(stringResource(R.string.planer_abbrechen)) }
                    // OK is enabled only if every entry passes gueltig with the shown duration;
                    // all returns true for an empty list, so removing every entry can still be
                    // confirmed. toList hands the caller a snapshot copy, not the live state list.
                    TextButton(onClick = { onFertig(liste.toList()) }, enabled = liste.all { it.gueltig(dauerMs) }) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/** Zeit als Minuten:Sekunden.Zehntel. */
internal fun zeitText(ms: Long): String {
    // Integer division truncates: for ms = 75300, s = 75, minutes 1, seconds 15 and tenths 3 give
    // "1:15.3". Seconds are padded to two digits; tenths are a single digit.
    val s = ms / 1000
    return String.format("%d:%02d.%d", s / 60, s % 60, (ms % 1000) / 100)
}
