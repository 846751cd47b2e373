/*
 * Builds a horizontally scrolling bar of capsule chips for recording new media with the wave
 * camera, or for editing each attached photo or the attached video. UploadEditorLeiste gets one
 * WaveEditorStarter from rememberWaveEditor, and each chip hands that starter a job.
 * rememberWaveEditor shows WaveKameraFlow while the starter's auftrag is set and clears it when
 * the flow closes. A finished file either goes to the job's fertigDatei handler or is turned into
 * a URI, tagged through KiHerkunft and passed to fertig. A video is copied into the app cache
 * before it is edited.
 */
package de.quaririx.app.ui.editor

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import de.quaririx.app.R
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.KameraZiel
import de.quaririx.app.ui.kamera.WaveKameraFlow
import kotlinx.coroutines.launch

/** Ein Editor-Chip: lila Kapsel, cyan Icon, weiße Beschriftung. */
@Composable
fun EditorChip(icon: androidx.compose.ui.graphics.vector.ImageVector, text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(KameraFarben.lila.copy(alpha = 0.22f))
            .border(1.dp, KameraFarben.lilaHell.copy(alpha = 0.5f), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the text label.
        Icon(icon, null, Modifier.size(16.dp), tint = KameraFarben.cyan)
        Spacer(Modifier.width(6.dp))
        Text(text, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Editor-Leiste für Uploads: jedes Bild bzw. das Video bearbeiten oder per Wave-Kamera
 * neu aufnehmen.
 */
@Composable
fun UploadEditorLeiste(
    nurFoto: Boolean,
    fotos: List<Uri>,
    video: Uri?,
    onFotoErsetzt: (Int, Uri) -> Unit,
    onVideoErsetzt: (Uri) -> Unit,
    onNeu: (Uri, Boolean) -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // All chips share this one starter, and it holds a single auftrag, so only one flow is open at
    // a time.
    val editor = rememberWaveEditor() // der Kamera-Flow (genau eine hier, für Bild und Video)

    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        EditorChip(Icons.Filled.Camera, stringResource(R.string.dm_wavekamera)) {
            // The second argument comes from the flow's result, so a video can be delivered even
            // when the bar was in photo mode.
            editor.kamera(nurFoto) { u, nurFoto2 -> onNeu(u, nurFoto2) }
        }
        if (nurFoto) {
            // Each chip captures its own index i, so an edited photo replaces the right slot. With
            // three photos the second chip is labelled with 2, while a single photo gets the plain
            // label.
            fotos.forEachIndexed { i, foto ->
                EditorChip(
                    Icons.Filled.AutoFixHigh,
                    if (fotos.size > 1) stringResource(R.string.ed_bild_bearbeiten, i + 1)
                    else stringResource(R.string.ed_bearbeiten),
                ) { editor.bild(foto) { neu, _ -> onFotoErsetzt(i, neu) } }
            }
        }
        // The video chip appears only outside photo mode, and only when a video is attached.
        if (!nurFoto && video != null) {
            EditorChip(Icons.Filled.AutoFixHigh, stringResource(R.string.ed_bearbeiten)) {
                // Der Ausschnitts-Schritt schneidet lokal — also erst in den App-Cache kopieren.
                scope.launch {
                    // The copy is a suspend call, so it runs in the composition's coroutine scope.
                    // A null result means no local file could be made.
                    val lokal = videoInCache(ctx, video)
                    if (lokal == null) Toast.makeText(
                        ctx,
                        AppTexte.s(R.string.ed_ausschnitt_fehler),
                        Toast.LENGTH_SHORT,
                    ).show()
                    else editor.video(
                        lokal,
                        { ergebnis, _ -> onVideoErsetzt(ergebnis) },
                        KiHerkunft.art(video.toString()),
                    )
                }
            }
        }
    }
}

/**
 * Merkt sich einen WaveEditorStarter und zeigt den Kamera-Flow, solange ein Auftrag offen ist.
 */
@Composable
fun rememberWaveEditor(): WaveEditorStarter {
    // remember keeps the same starter across recompositions, so a job that is already open is not
    // lost.
    val s = remember { WaveEditorStarter() }
    val ctx = LocalContext.current
    // The flow is part of the composition only while a job exists. Setting auftrag to null on
    // close removes it.
    s.auftrag?.let { a ->
        WaveKameraFlow(
            ziel = KameraZiel.Datei(a.nurFoto, a.fotoVideo),
            onSchliessen = { s.auftrag = null },
            start = a.start,
            onDatei = { d ->
                a.fertigDatei?.invoke(d.datei) ?: run {
                    d.neuesOriginal?.delete() // Cache-Kopie des Originals: Bearbeitung übernommen
                    // This is reached when no fertigDatei handler is set, or when its call yields
                    // null. fertig gets true for a photo and false for a video.
                    val uri = alsContentUri(ctx, d.datei)
                    KiHerkunft.merke(uri.toString(), d.kiArt)
                    a.fertig(uri, !d.istVideo)
                }
            },
        )
    }
    return s
}

/** Stellt sicher, dass eine lokale Video-Datei existiert — content://-URIs werden in den App-Cache kopiert. */
suspend fun videoInCache(ctx: android.content.Context, uri: Uri): java.io.File? =
    VideoExport.kopiere(ctx, uri, "wb_upload")

fun alsContentUri(ctx: android.content.Context, datei: java.io.File): Uri = runCatching {
    FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", datei)
}.getOrElse { Uri.fromFile(datei) }
