/*
 * Shows the AI video-removal jobs for the current account, one row per job, with the actions that
 * fit each job's state. The screen gets the repository through a Hilt entry point and loads jobs
 * on the IO dispatcher. It then collects the shared job list from VideoEntfernenAuftraege and
 * filters it down to the account. Each row picks its thumbnail, title, progress bar and buttons
 * from the job's status and flags. Saving to the gallery copies the result file into MediaStore
 * off the main thread and reports the outcome in a Toast.
 */
package de.quaririx.app.ui.editor.entfernen

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.text.format.DateUtils
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.editor.entfernen.VideoEntfernenFehler
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.EntryPointAccessors
import de.quaririx.app.R
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.data.editor.VideoEntfernenRepository
import de.quaririx.app.ui.components.WBBackground
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.kamera.glas
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** "KI-Videos": eigene Seite für alles aus der KI-Videobearbeitung. Läuft
 *  eine Entfernung noch, zeigt sie den Fortschritt mit Vorhersage und lässt
 *  sich abbrechen; ist das Video fertig, gibt's Hochladen, Galerie-Speichern
 *  und bei Bedarf Neu versuchen. */
@Composable
fun KiVideosScreen(
    auftrag: String?,
    onZurueck: () -> Unit,
    onHochladen: (String) -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the Hilt entry-point lookup runs once while the screen stays in composition;
    // the application context avoids holding on to the Activity.
    val repo = remember {
        EntryPointAccessors.fromApplication(
            ctx.applicationContext,
            VideoEntfernenRepository.Einstieg::class.java,
        ).videoEntfernenRepository()
    }
    // Read once and kept, so every filter pass below uses the same account value for as long as
    // this screen stays composed.
    val konto = remember { repo.konto }
    // Restarts whenever the auftrag argument changes, and the loading runs on IO. Its return value
    // is not used: rows appear only through the liste flow collected on the next line.
    LaunchedEffect(auftrag) { withContext(Dispatchers.IO) { kiVideosScreenAuftraegeLaden(ctx, auftrag, konto) } }
    val alle by VideoEntfernenAuftraege.liste.collectAsState()
    // Recomputed only when the collected list changes; repo.kontoName is read again on each of
    // those passes.
    val auftraege = remember(alle) { VideoEntfernenAuftraege.fuerKonto(alle, konto, repo.kontoName) }

    WBBackground {
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
            DunkleTopBar(stringResource(R.string.kv_titel), onZurueck)
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
                Text(
                    stringResource(R.string.kv_untertitel),
                    color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp,
                )
                Spacer(Modifier.height(12.dp))
                // With no job left for this account, a centred hint replaces the list.
                if (auftraege.isEmpty()) {
                    Text(
                        stringResource(R.string.kv_leer),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 14.sp, textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Rows are keyed by job id so that each row keeps its own thumbnail state
                        // when the list reorders; Compose's lazy lists do not accept two items
                        // with the same key.
                        items(auftraege, key = { it.id }) { a ->
                            KiVideoZeile(
                                auftrag = a,
                                onHochladen = { if (a.ergebnis != null) onHochladen(a.id) },
                                onSpeichern = { f ->
                                    scope.launch {
                                        // The copy runs on IO and the Toast is shown back on the
                                        // main dispatcher; the message depends only on the Boolean
                                        // that galerieSpeichern returns.
                                        val ok = withContext(Dispatchers.IO) { galerieSpeichern(ctx, f) }
                                        Toast.makeText(
                                            ctx,
                                            ctx.getString(if (ok) R.string.kv_gespeichert else R.string.kv_speichern_fehlgeschlagen),
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                },
                                onAbbrechen = KiVideosScreenVerwerfenAktion(ctx, a, repo),
                                onNeuVersuchen = KiVideosScreenArbeitenAktion(ctx, a),
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun KiVideoZeile(
    auftrag: VideoAuftrag,
    onHochladen: () -> Unit,
    onSpeichern: (File) -> Unit,
    onAbbrechen: () -> Unit,
    onNeuVersuchen: () -> Unit,
) {
    // Null when the job has no result path or the path is not an existing regular file. For
    // example, a finished job whose file was deleted gets null here, which switches its title to
    // "not found" and hides upload and save.
    val datei = auftrag.ergebnis?.let { File(it) }?.takeIf { it.isFile }
    // Keyed on the File, so a different result path starts a new decode. The value stays null
    // until decoding finishes, and a failed decode also leaves it null, so the icon shows in both
    // cases.
    val bild by produceState<Bitmap?>(initialValue = null, datei) {
        value = datei?.let { withContext(Dispatchers.IO) { vorschaubild(it) } }
    }
    val glas = Modifier.fillMaxWidth().glas(RoundedCornerShape(18.dp)).padding(12.dp)
    Row(glas, verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(width = 64.dp, height = 96.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center,
        ) {
            // The !! is needed because a delegated property cannot be smart-cast, even right after
            // the null check.
            if (bild != null) {
                Image(
                    bild!!.asImageBitmap(), contentDescription = null,
                    modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                )
            } else {
                Icon(entfernenIcon, contentDescription = null, modifier = Modifier.size(24.dp), tint = KameraFarben.cyan)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            // The branch order matters: a job marked as taken over shows that title even when its
            // file is missing or its status would give another text.
            val titel = when {
                auftrag.uebernommen -> stringResource(R.string.entv_uebernommen)
                // Abgeschlossen, aber Datei fehlt.
                auftrag.status == "fertig" && datei == null -> stringResource(R.string.entv_fehler_nicht_gefunden)
                else -> auftragText(auftrag)
            }
            Text(
                titel,
                color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            )
            Text(
                DateUtils.getRelativeTimeSpanString(auftrag.erstellt).toString(),
                color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp,
            )
            if (auftrag.laeuft) {
                Spacer(Modifier.height(6.dp))
                // The bar shows real progress only when status is exactly "laeuft"; every other
                // running state gets an indeterminate bar.
                if (auftrag.status == "laeuft") {
                    LinearProgressIndicator(
                        progress = { auftrag.fortschritt },
                        modifier = Modifier.fillMaxWidth(),
                        color = KameraFarben.cyan,
                        trackColor = Color.White.copy(alpha = 0.2f),
                    )
                } else {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = KameraFarben.cyan,
                        trackColor = Color.White.copy(alpha = 0.2f),
                    )
                }
                // Restzeit-Vorhersage, nur wenn ein positiver Wert vorliegt.
                auftrag.geschaetztMin?.toInt()?.takeIf { it > 0 }?.let { min ->
                    Text(
                        stringResource(R.string.entv_restzeit, min),
                        color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Upload and save need both a readable file and the status "fertig"; the save
                // button passes the already checked File on.
                if (datei != null && auftrag.status == "fertig") {
                    Knopf(stringResource(R.string.entv_hochladen), hervor = true, onClick = onHochladen)
                    Knopf(stringResource(R.string.entv_speichern)) { onSpeichern(datei) }
                }
                // Retry depends only on the nachholbar flag, so it can appear next to the upload
                // and save buttons.
                if (auftrag.nachholbar) {
                    Knopf(stringResource(R.string.entv_neu_versuchen), hervor = true, onClick = onNeuVersuchen)
                }
            }
            Spacer(Modifier.height(6.dp))
            // This red button is always shown. Only its label changes between abort while running
            // and discard otherwise, and both labels call the same onAbbrechen.
            Knopf(
                stringResource(if (auftrag.laeuft) R.string.ent_abbrechen else R.string.entv_verwerfen),
                rot = true, onClick = onAbbrechen,
            )
        }
    }
}

@Composable
private fun Knopf(text: String, hervor: Boolean = false, rot: Boolean = false, onClick: () -> Unit) {
    // hervor is checked before rot, so a button with both flags set gets the gradient.
    val hg = when {
        hervor -> Modifier.background(KameraFarben.verlauf)
        rot -> Modifier.background(KameraFarben.rot.copy(alpha = 0.7f))
        else -> Modifier.background(KameraFarben.glasDunkel)
    }
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .then(hg)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
    )
}

/** Speichert eine Ergebnis-Datei in die Galerie, gibt sie frei und meldet den Erfolg. */
fun galerieSpeichern(ctx: Context, f: File): Boolean = runCatching {
    val resolver = ctx.contentResolver
    val meta = ContentValues().apply {
        // The display name uses the current time in milliseconds, so each save is named by the
        // moment it ran.
        put(MediaStore.Video.Media.DISPLAY_NAME, "QuariRix_KI_${System.currentTimeMillis()}.mp4")
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/QuariRix")
        put(MediaStore.Video.Media.IS_PENDING, 1)
    }
    // runCatching is inline, so this return leaves galerieSpeichern with false when MediaStore
    // creates no entry.
    val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, meta) ?: return false
    try {
        // A null output stream is turned into an exception so that the catch below removes the
        // empty entry.
        resolver.openOutputStream(uri)?.use { out -> f.inputStream().use { it.copyTo(out) } }
            ?: throw IOException("kein_strom")
        resolver.update(uri, ContentValues().apply { put(MediaStore.Video.Media.IS_PENDING, 0) }, null, null)
        true
    } catch (e: Throwable) {
        runCatching { resolver.delete(uri, null, null) }
        false
    }
}.getOrDefault(false)

/** Erstes Bild der Datei als kleines Vorschaubild für die Ergebnis-Zeile. */
internal fun vorschaubild(datei: File): Bitmap? = runCatching {
    // The retriever is released in finally even when setDataSource throws; runCatching then turns
    // the failure into a null thumbnail.
    MediaMetadataRetriever().run {
        try {
            setDataSource(datei.absolutePath)
            // Takes the sync frame closest to time 0, scaled to fit within 192 by 192 pixels while
            // keeping its aspect ratio.
            getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 192, 192)
        } finally {
            release()
        }
    }
}.getOrNull()

/** Symbol einer KI-Entfernung, solange es kein Vorschaubild gibt. */
private val entfernenIcon: ImageVector = Icons.Filled.AutoFixHigh

/** Kopfzeile auf dunklem Grund: Zurück-Pfeil und Titel. */
@Composable
private fun DunkleTopBar(titel: String, onZurueck: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onZurueck) {
            // The back arrow gets a localized content description, while the decorative icons in
            // the rows use null.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.ed_zurueck), tint = Color.White)
        }
        Text(titel, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/** Titel einer Auftragszeile nach ihrem Stand: Warteplatz, Arbeit, Fehlergrund oder fertig. */
@Composable
private fun auftragText(auftrag: VideoAuftrag): String = when (auftrag.status) {
    // A queue position is shown only when it is greater than 0. For example, position 3 gives the
    // queue text with "3" filled in, while null or 0 falls back to the "working" text.
    VideoAuftrag.WARTET -> auftrag.position?.takeIf { it > 0 }
        ?.let { stringResource(R.string.ent_warteschlange, it.toString()) }
        ?: stringResource(R.string.ent_arbeitet)
    VideoAuftrag.SENDEN, VideoAuftrag.LAEUFT, VideoAuftrag.LADEN -> stringResource(R.string.ent_arbeitet)
    // Uses the text of the error matching the job's code, or ALLGEMEIN when ausCode finds no
    // match.
    VideoAuftrag.FEHLER -> stringResource((VideoEntfernenFehler.ausCode(auftrag.fehler) ?: VideoEntfernenFehler.ALLGEMEIN).text)
    else -> stringResource(R.string.ent_titel)
}
