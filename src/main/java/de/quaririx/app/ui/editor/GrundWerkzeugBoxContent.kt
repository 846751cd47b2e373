/*
 * Shows the photo at pfad with the edit's turn and mirror applied, fits it into the free space,
 * and lays a crop frame over it. The bitmap is built on a background dispatcher and held in state,
 * and a spinner is shown while it is null. Changes to the frame are written back into g as a copy,
 * and a full crop is stored as null.
 */
package de.quaririx.app.ui.editor

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import de.quaririx.app.editor.GestenMathe
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.Zuschnitt
import de.quaririx.app.ui.editor.render.FotoBacken
import de.quaririx.app.ui.kamera.KameraFarben
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

@Composable
internal fun ColumnScope.GrundWerkzeug(pfad: String, g: MutableState<GrundBearbeitung>) {
    // This state is keyed by pfad only. A new path resets it to null and brings the spinner back,
    // while a new turn or mirror keeps the old bitmap on screen until the new one replaces it.
    val gedreht = remember(pfad) { mutableStateOf<Bitmap?>(null) }
    // The image at pfad is loaded upright and turned and mirrored by the edit in the background;
    // crop and trim are no keys, as the frame is drawn over the whole turned image.
    LaunchedEffect(pfad, g.value.drehung, g.value.spiegelnH, g.value.spiegelnV) {
        // If ladeAufrecht yields null, the let is skipped and the state stays null, so the spinner
        // remains.
        gedreht.value = withContext(Dispatchers.Default) { FotoBacken.ladeAufrecht(File(pfad))?.let { grundWerkzeug(it, g) } }
    }
    BoxWithConstraints(
        Modifier.fillMaxWidth().weight(1f).background(KameraFarben.schwarz),
        contentAlignment = Alignment.Center,
    ) {
        val bmp = gedreht.value
        if (bmp == null) {
            CircularProgressIndicator(
                color = KameraFarben.cyan,
            )
        } else {
            val dichte = LocalDensity.current
            // Constraints are in pixels, like the bitmap size, so einpassen gets both in one unit;
            // its results are turned into dp only to size the Box.
            val cw = constraints.maxWidth.toFloat()
            val chh = constraints.maxHeight.toFloat()
            val (pb, ph) = GestenMathe.einpassen(
                bmp.width.toFloat(), bmp.height.toFloat(), cw, chh,
            )
            // The image and the frame share this Box, so the frame's fractions map onto the drawn
            // image and not onto the black margin around it.
            Box(Modifier.size(with(dichte) { pb.toDp() }, with(dichte) { ph.toDp() })) {
                Image(
                    bitmap = bmp.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                // A null crop is shown as the full frame, which mirrors how onZuschnitt stores it.
                val akt = g.value.zuschnitt ?: Zuschnitt.VOLL
                ZuschnittRahmen(
                    akt,
                    seitenverhaeltnis = g.value.seitenverhaeltnis,
                    bildBreite = bmp.width,
                    bildHoehe = bmp.height,
                    // Ein voller Zuschnitt wird als "kein Zuschnitt" gespeichert
                    onZuschnitt = { z ->
                        g.value = g.value.copy(zuschnitt = if (z.istVoll) null else z)
                    },
                )
            }
        }
    }
}
