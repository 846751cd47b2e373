/*
 * Shows a full-screen editor that rotates, mirrors, crops and, for video, trims a picture. All
 * choices live in one GrundBearbeitung value `b`; every control replaces it with a changed copy,
 * and "Fertig" hands it on only when it reports itself active. A LaunchedEffect rebuilds the
 * rotated and mirrored preview bitmap off the main thread whenever the source or the rotation and
 * mirror fields change. ZuschnittRahmen draws the crop frame over that preview and reports drags
 * as a new Zuschnitt in fractions 0..1 of the preview size. KuerzenLeiste turns a range slider
 * into a Trim, where null means the whole video.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flip
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.rotate
import de.quaririx.app.R
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.Seitenverhaeltnis
import de.quaririx.app.editor.Trim
import de.quaririx.app.editor.Zuschnitt
import de.quaririx.app.ui.kamera.glas
import de.quaririx.app.ui.kamera.KameraFarben
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Grundwerkzeug (drehen, spiegeln, zuschneiden, kürzen) für Bild und Video. Die Vorschau zeigt das
 * Bild gedreht/gespiegelt mit dem Zuschnittrahmen; Video bekommt zusätzlich Anfang/Ende. "Fertig"
 * übergibt die Bearbeitung, oder null, wenn nichts aktiv ist.
 */
@Composable
fun GrundWerkzeug(
    bild: Bitmap?,
    start: GrundBearbeitung?,
    videoDauerMs: Long,
    onFertig: (GrundBearbeitung?) -> Unit,
    onAbbrechen: () -> Unit,
) {
    // remember has no keys, so `start` is read only on the first composition; a later, different
    // `start` does not reset the editing state.
    var b by remember { mutableStateOf(start ?: GrundBearbeitung()) }
    // Zurück bricht ab (verwirft die Änderungen).
    BackHandler(onBack = onAbbrechen)
    // Stays null until the effect below finishes, and the preview area stays empty meanwhile.
    var vorschau by remember { mutableStateOf<Bitmap?>(null) }
    // Drehen/Spiegeln im Hintergrund (Dispatchers.Default) berechnen, damit der Hauptthread frei bleibt.
    LaunchedEffect(bild, b.drehung, b.spiegelnH, b.spiegelnV) {
        // With no source bitmap the preview becomes null as well.
        vorschau = bild?.let { src ->
            withContext(Dispatchers.Default) {
                // With nothing active the source is shown as it is, with no new bitmap made.
                if (!b.aktiv) {
                    src
                } else {
                    // The post operations run in order: rotate first, then mirror in the already
                    // rotated coordinates. With drehung 90 and spiegelnH, the turned picture is
                    // flipped left to right as it appears on screen.
                    val m = Matrix().apply {
                        postRotate(b.drehung.toFloat())
                        if (b.spiegelnH) postScale(-1f, 1f)
                        if (b.spiegelnV) postScale(1f, -1f)
                    }
                    // A 90° or 270° rotation swaps width and height of the result. Any failure,
                    // such as running out of memory, yields a null preview instead of a crash.
                    try { Bitmap.createBitmap(src, 0, 0, src.width, src.height, m, true) } catch (_: Throwable) { null }
                }
            }
        }
    }

    // Top to bottom: header, preview (takes all remaining height through weight), format chips,
    // image buttons, then the trim bar only for video.
    Column(
        Modifier.fillMaxSize().background(Color.Black).statusBarsPadding().navigationBarsPadding(),
    ) {
        // Kopf: Abbrechen · Titel · Fertig
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Cancelling discards `b` entirely; nothing is passed back.
            TextButton(onClick = onAbbrechen) { Text("Abbrechen", color = Color.White) }
            Text(
                stringResource(if (videoDauerMs > 0) R.string.ed_grund_titel_video else R.string.ed_grund_titel),
                color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp,
                modifier = Modifier.weight(1f), textAlign = TextAlign.Center,
            )
            // takeIf turns an inactive state into null, so the caller gets null when nothing was
            // changed.
            TextButton(onClick = { onFertig(b.takeIf { it.aktiv }) }) { Text("Fertig", color = Color.White) }
        }

        // Vorschau (Bild in neuer Lage) mit Zuschnitt
        BoxWithConstraints(
            Modifier.weight(1f).fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Copied to a local val because a delegated property cannot be smart-cast after the
            // null check.
            val bb = vorschau
            if (bb != null) {
                // Bildfläche im verfügbaren Bereich einpassen, damit der Rahmen genau auf dem Bild liegt
                val verhaeltnis = bb.width.toFloat() / bb.height
                // Fits the bitmap's aspect ratio into the box. In a 300×400 dp area, a 1600×900
                // preview (ratio 1.78) gets min(300, 711) = 300 wide and 169 high. A 900×1600
                // preview (ratio 0.56) gets min(300, 225) = 225 wide and 400 high.
                val breite = minOf(maxWidth, maxHeight * verhaeltnis)
                Box(Modifier.size(breite, breite / verhaeltnis)) {
                    Image(bb.asImageBitmap(), null, Modifier.fillMaxSize())
                    // The frame only appears once a crop exists. It gets the preview's dimensions,
                    // which are the picture after rotation.
                    b.zuschnitt?.let { z ->
                        ZuschnittRahmen(z, b.seitenverhaeltnis, bb.width, bb.height) { b = b.copy(zuschnitt = it) }
                    }
                }
            }
        }

        // Seitenverhältnis
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per enum value, in declaration order; the active one is highlighted and
            // bold.
            Seitenverhaeltnis.values().forEach { v ->
                val aktiv = b.seitenverhaeltnis == v
                Text(
                    if (v == Seitenverhaeltnis.FREI) stringResource(R.string.ed_grund_frei) else v.json,
                    Modifier.clip(RoundedCornerShape(50))
                        .background(if (aktiv) KameraFarben.lila else Color.White.copy(alpha = 0.08f))
                        .clickable {
                            // Beim Wählen direkt einen Standard-Ausschnitt des gewählten Formats anlegen.
                            // "Frei" (keine Vorgabe) lässt den aktuellen Rahmen unverändert.
                            val bb = vorschau
                            // A default crop needs the preview size, so before the preview exists
                            // only the format is stored and the frame is left as it was.
                            b = if (v != Seitenverhaeltnis.FREI && bb != null) {
                                b.copy(
                                    zuschnitt = GrundBearbeitung.zuschnittFuer(v, bb.width, bb.height),
                                    seitenverhaeltnis = v,
                                )
                            } else {
                                b.copy(seitenverhaeltnis = v)
                            }
                        }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    color = Color.White, fontSize = 13.sp, fontWeight = if (aktiv) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // Spacing between the format chips and the button row.
        Spacer(Modifier.height(10.dp))

        // Bild-Knöpfe: drehen, horizontal/vertikal spiegeln, zurücksetzen
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Each button replaces `b` with the result of a GrundBearbeitung method; the same
            // state drives preview, frame and trim.
            GrundKnopf(Icons.Filled.RotateRight, stringResource(R.string.ed_grund_drehen)) { b = b.gedrehtUm90() }
            GrundKnopf(Icons.Filled.Flip, stringResource(R.string.ed_grund_spiegeln_h), drehenGrad = 0f) { b = b.gespiegeltH() }
            // Reuses the Flip icon turned by 90° to mark vertical mirroring.
            GrundKnopf(Icons.Filled.Flip, stringResource(R.string.ed_grund_spiegeln_v), drehenGrad = 90f) { b = b.gespiegeltV() }
            // Reset replaces the whole state, so crop, format and trim are cleared too.
            GrundKnopf(Icons.Filled.Refresh, stringResource(R.string.ed_grund_zuruecksetzen)) { b = GrundBearbeitung() }
        }

        // Video: Anfang/Ende kürzen
        if (videoDauerMs > 0) {
            Spacer(Modifier.height(10.dp))
            // Only the trim field changes; rotation, mirroring and crop are kept.
            KuerzenLeiste(dauer = videoDauerMs, trim = b.trim) { b = b.copy(trim = it) }
        }

        Spacer(Modifier.height(12.dp))
    }
}

/** Zuschnittrahmen über dem Bild: abgedunkelter Außenbereich, Drittel-Raster und Eckmarken. */
@Composable
internal fun ZuschnittRahmen(
    zuschnitt: Zuschnitt,
    seitenverhaeltnis: Seitenverhaeltnis,
    bildBreite: Int,
    bildHoehe: Int,
    onZuschnitt: (Zuschnitt) -> Unit,
) {
    // The pointerInput block is not restarted when the crop changes, since the crop is not among
    // its keys. Reading through this state lets the running gesture see the latest crop after each
    // callback.
    val aktuell by rememberUpdatedState(zuschnitt)
    // Serves both as the grab radius around a corner and as the smallest allowed frame size.
    val griff = with(LocalDensity.current) { 36.dp.toPx() }
    Canvas(
        Modifier.fillMaxSize().pointerInput(seitenverhaeltnis, bildBreite, bildHoehe) {
            // -1: Rahmen verschieben, sonst Index der gezogenen Ecke
            var ecke = -1
            // At drag start, the first corner within `griff` of the touch is chosen, checked in
            // the order top-left, top-right, bottom-left, bottom-right. If none is near,
            // indexOfFirst gives -1 and the drag moves the whole frame, even when it starts
            // outside it.
            detectDragGestures(
                onDragStart = { p ->
                    val z = aktuell
                    val links = z.x * size.width
                    val oben = z.y * size.height
                    val rechts = links + z.w * size.width
                    val unten = oben + z.h * size.height
                    ecke = listOf(Offset(links, oben), Offset(rechts, oben), Offset(links, unten), Offset(rechts, unten))
                        .indexOfFirst { (it - p).getDistance() <= griff }
                },
                onDrag = { change, d ->
                    change.consume()
                    val z = aktuell
                    val dx = d.x / size.width
                    val dy = d.y / size.height
                    onZuschnitt(
                        if (ecke < 0) {
                            // Moving keeps the size and clamps the position so the frame stays
                            // inside 0..1. Example: x 0.7, w 0.3, dx 0.1 gives 0.8, held back to
                            // 0.7.
                            z.copy(
                                x = (z.x + dx).coerceAtMost(1f - z.w).coerceAtLeast(0f),
                                y = (z.y + dy).coerceAtMost(1f - z.h).coerceAtLeast(0f),
                            )
                        } else {
                            // Corner indices follow the list above: even numbers are the left
                            // column, 0 and 1 the top row.
                            val links = ecke % 2 == 0
                            val oben = ecke < 2
                            // For a left or top corner the opposite right or bottom edge stays
                            // put; x and y are recomputed from these below.
                            val rechtsFest = z.x + z.w
                            val untenFest = z.y + z.h
                            // Dragging a left corner to the right (dx > 0) shrinks the width,
                            // while dragging a right corner to the right grows it.
                            var w = if (links) z.w - dx else z.w + dx
                            var h = if (oben) z.h - dy else z.h + dy
                            // Mit festem Format das Verhältnis des Rahmens beibehalten
                            if (seitenverhaeltnis != Seitenverhaeltnis.FREI) h = w * z.h / z.w
                            // The width may grow only as far as the image edge on the dragged
                            // side. For a left corner that is rechtsFest (so x reaches 0); for a
                            // right corner it is 1 − x. The lower limit is `griff` in canvas
                            // fractions.
                            w = w.coerceAtMost(if (links) rechtsFest else 1f - z.x).coerceAtLeast(griff / size.width)
                            h = h.coerceAtMost(if (oben) untenFest else 1f - z.y).coerceAtLeast(griff / size.height)
                            // Nach dem Begrenzen beide Seiten gleich skalieren, damit das Format erhalten bleibt
                            if (seitenverhaeltnis != Seitenverhaeltnis.FREI) {
                                // The smaller factor keeps both sides within their limits.
                                // Example: z 0.4×0.3, w 0.5 and h capped at 0.35 gives s =
                                // min(1.25, 1.17) = 1.17, so the frame becomes 0.467×0.35 with the
                                // same ratio as before.
                                val s = minOf(w / z.w, h / z.h)
                                w = z.w * s
                                h = z.h * s
                            }
                            // Left and top corners rebuild x and y from the fixed far edge, so
                            // that edge does not move.
                            z.copy(
                                x = if (links) rechtsFest - w else z.x,
                                y = if (oben) untenFest - h else z.y,
                                w = w,
                                h = h,
                            )
                        },
                    )
                },
            )
        },
    ) {
        // Converts the fractional crop into pixels of the canvas, which covers the whole fitted
        // preview.
        val links = zuschnitt.x * size.width
        val oben = zuschnitt.y * size.height
        val breite = zuschnitt.w * size.width
        val hoehe = zuschnitt.h * size.height
        val rechts = links + breite
        val unten = oben + hoehe
        // Difference clipping darkens everything outside the frame and leaves the inside clear.
        clipRect(links, oben, rechts, unten, ClipOp.Difference) {
            drawRect(Color.Black.copy(alpha = 0.55f))
        }
        drawRect(Color.White, Offset(links, oben), Size(breite, hoehe), style = Stroke(2.dp.toPx()))
        // i = 1 and 2 give the two vertical and two horizontal rule-of-thirds lines.
        for (i in 1 until 3) {
            val x = breite * i / 3f + links
            drawLine(Color.White.copy(alpha = 0.35f), Offset(x, oben), Offset(x, unten), 1f)
            val y = hoehe * i / 3f + oben
            drawLine(Color.White.copy(alpha = 0.35f), Offset(links, y), Offset(rechts, y), 1f)
        }
        // Corner marks are drawn as L shapes of this length and thickness.
        val laenge = 18.dp.toPx()
        val dicke = 4.dp.toPx()
        // Each direction points into the frame, so both arms of every mark run inward from its
        // corner.
        listOf(
            Offset(links, oben) to Offset(1f, 1f),
            Offset(rechts, oben) to Offset(-1f, 1f),
            Offset(links, unten) to Offset(1f, -1f),
            Offset(rechts, unten) to Offset(-1f, -1f),
        ).forEach { (punkt, richtung) ->
            drawLine(Color.White, punkt, Offset(richtung.x * laenge + punkt.x, punkt.y), dicke)
            drawLine(Color.White, punkt, Offset(punkt.x, richtung.y * laenge + punkt.y), dicke)
        }
    }
}

/** Start/Ende-Kürzung des Videos (Doppel-Schieber), mindestens 500 ms lang. */
@Composable
private fun KuerzenLeiste(dauer: Long, trim: Trim?, onTrim: (Trim?) -> Unit) {
    // Both ends are clamped into the video length; a missing endeMs means the end of the video.
    val start = (trim?.startMs ?: 0L).coerceIn(0L, dauer)
    val ende = (trim?.endeMs ?: dauer).coerceIn(0L, dauer)
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.ed_grund_videolaenge), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        Text(
            stringResource(R.string.ed_grund_videolaenge_hinweis),
            color = Color.White.copy(alpha = 0.65f), fontSize = 11.sp, lineHeight = 14.sp,
        )
        // A new start is limited to dauer − 500, and the end is pushed to at least 500 ms after
        // it. Example: dauer 10000, slider 9800..9900 gives s 9500 and e 10000, so Trim(9500,
        // null). The full range gives null, meaning no trim, and an end at dauer is stored as
        // null.
        RangeSlider(
            value = start.toFloat()..ende.toFloat(),
            onValueChange = { r ->
                val min = 500L
                val s = r.start.toLong().coerceAtMost((dauer - min).coerceAtLeast(0L))
                var e = r.endInclusive.toLong()
                if (e - s < min) e = (s + min).coerceAtMost(dauer)
                onTrim(if (s <= 0L && e >= dauer) null else Trim(s, e.takeIf { it < dauer }))
            },
            valueRange = 0f..dauer.toFloat(),
            colors = SliderDefaults.colors(thumbColor = KameraFarben.cyan, activeTrackColor = KameraFarben.lila),
        )
        // Shows start, end and resulting length, each formatted by zeit.
        Text(
            stringResource(R.string.ed_grund_laeuft, zeit(start), zeit(ende), zeit(ende - start)),
            color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp,
        )
    }
}

/**
 * A round icon with a label below it; the label is the accessibility description of the whole
 * button, and the icon carries none of its own. drehenGrad turns only the icon.
 */
@Composable
private fun GrundKnopf(icon: ImageVector, label: String, drehenGrad: Float = 0f, onClick: () -> Unit) {
    Column(
        Modifier.clip(RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(8.dp)
            .semantics { contentDescription = label },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(44.dp).glas(RoundedCornerShape(50)), contentAlignment = Alignment.Center) {
            Icon(icon, null, Modifier.size(22.dp).rotate(drehenGrad), tint = Color.White)
        }
        Spacer(Modifier.height(4.dp))
        Text(label, color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp)
    }
}

/**
 * Formats as minutes:seconds.tenths, with minutes not wrapped into hours. Example: 83450 ms gives
 * s 83 and r 450, so "1:23.4".
 */
private fun zeit(ms: Long): String {
    val s = ms / 1000; val r = ms % 1000
    return "%d:%02d.%d".format(s / 60, s % 60, r / 100)
}
