/*
 * Lays out the image area of the removal editor inside a constrained box. It fits the bitmap into
 * the available pixel space and writes that fitted size to flaeche. It shows either the current
 * image or, while comparing, the last history bitmap with the base adjustments applied. The
 * marking canvas covers the image only outside comparison, where it shares stroke lists, mode and
 * the in-progress stroke through the state objects passed in. A "before" badge appears while
 * comparing, and a hint appears while nothing is marked or being processed.
 */
package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.editor.GestenMathe
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.ui.editor.render.GrundBild
import de.quaririx.app.ui.kamera.glas
import kotlinx.coroutines.Job

/**
 * Inhalt der `BoxWithConstraints` von [EntfernenWerkzeug]: das angezeigte (ggf. für den Vergleich
 * umgeschaltete) Bild mit einpassender Fläche, das Pinsel-Overlay, das „Vorher"-Schild und der Hinweis.
 */
internal class EntfernenBoxInhalt(
    private val anzeige: Bitmap,
    private val dichte: Density,
    private val verlauf: EntfernenVerlauf,
    private val grund: GrundBearbeitung,
    private val striche: SnapshotStateList<AnzeigeStrich>,
    private val pinselDp: MutableFloatState,
    private val flaeche: MutableState<Size>,
    private val vergleich: MutableState<Boolean>,
    private val wiederholen: SnapshotStateList<AnzeigeStrich>,
    private val modus: MutableState<Modus>,
    private val arbeit: MutableState<Job?>,
    private val aktuell: MutableState<List<Offset>>,
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        // Constraint limits are pixel counts, so breite and hoehe are pixel values.
        val breite = with(dichte) { scope.constraints.maxWidth.toFloat() }
        val hoehe = with(dichte) { scope.constraints.maxHeight.toFloat() }
        // passt.first and passt.second are used below as the fitted width and height in pixels.
        val passt = GestenMathe.einpassen(anzeige.width.toFloat(), anzeige.height.toFloat(), breite, hoehe)
        // Converted to Dp because the size modifier takes Dp, while the canvas still gets the
        // pixel values.
        val raster = with(dichte) { passt.first.toDp() }
        val rasterHoehe = with(dichte) { passt.second.toDp() }
        // The brush size is kept in dp and turned into pixels here, so the canvas draws with a
        // density-independent width.
        val pinselPx = with(dichte) { pinselDp.floatValue.dp.toPx() }
        // When the history has no entry, letztes is null and comparison keeps showing anzeige.
        val letztes = verlauf.letztes

        // SideEffect writes after each committed composition, so readers of flaeche see the pixel
        // size actually laid out without state changing mid-composition.
        SideEffect { flaeche.value = Size(passt.first, passt.second) }

        val angezeigt =
            if (vergleich.value && letztes != null) {
                // Keyed on letztes and grund, so GrundBild.anwenden reruns only when either
                // changes, not on every recomposition.
                remember(letztes, grund) { GrundBild.anwenden(letztes, grund) }
            } else {
                anzeige
            }

        Box(
            modifier =
                with(scope) {
                    // Clipping after sizing rounds the corners of the fitted rectangle, not of the
                    // whole constraints area.
                    Modifier
                        .size(raster, rasterHoehe)
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(14.dp))
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                bitmap = angezeigt.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize(),
            )

            // Malfläche nur im Bearbeiten-Modus, nicht in der „Vorher"-Ansicht.
            if (!vergleich.value) {
                // The busy check is a lambda, so arbeit is read when the canvas asks, and the
                // in-progress stroke is hoisted through aktuell's value and setter.
                MarkierungsCanvas(
                    Modifier.fillMaxSize(),
                    passt.first,
                    passt.second,
                    modus.value,
                    pinselPx,
                    striche,
                    wiederholen,
                    { arbeit.value != null },
                    aktuell.value,
                    { neu -> aktuell.value = neu },
                )
            }

            // The badge sits inside the clipped image box, so it stays in the image's top-left
            // corner.
            if (vergleich.value) {
                Text(
                    text = stringResource(R.string.ent_vorher),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(10.dp)
                            .glas(RoundedCornerShape(50))
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                )
            }
        }

        // Example: one finished stroke, or an active job, makes leer false and hides the hint.
        val leer =
            striche.isEmpty() && aktuell.value.isEmpty() && arbeit.value == null
        if (leer && !vergleich.value) {
            // Aligned in the outer constraints scope, so the hint sits at the top centre of the
            // full area rather than the image box.
            Text(
                text = stringResource(R.string.ent_hinweis),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier =
                    with(scope) { Modifier.align(Alignment.TopCenter) }
                        .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                        .glas()
                        .padding(horizontal = 14.dp, vertical = 8.dp),
            )
        }
    }
}
