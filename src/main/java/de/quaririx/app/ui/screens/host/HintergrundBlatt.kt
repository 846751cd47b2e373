/*
 * Builds the camera-background settings UI on top of the shared Hintergrund selection state.
 * HintergrundZeile shows a summary of the current choice and opens HintergrundBlatt, a bottom
 * sheet of square Kachel tiles. Tapping a tile writes a modified copy of the current selection
 * back through Hintergrund.setzen. Picking a custom image goes through the system photo picker,
 * and a coroutine then hands the URI to Hintergrund on the IO dispatcher while the pick button is
 * disabled. Tile previews are decoded downsampled on IO, and the custom one is reloaded each time
 * the selection's version changes.
 */
package de.quaririx.app.ui.screens.host

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.streaming.effects.Hintergrund
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap

/**
 * Bottom-Sheet zur Auswahl des Kamera-Hintergrunds: aus, unscharf, eigenes
 * Bild oder eine der Vorlagen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HintergrundBlatt(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val wahl = Hintergrund.wahl.collectAsState()
    var eigenesVorschau by remember { mutableStateOf<ImageBitmap?>(null) }
    // Version whose custom preview was last loaded; -1 means nothing loaded yet, so the first run
    // of the effect below always loads.
    var ladeVersion by remember { mutableStateOf(-1) }
    // Keyed on the selection's version, so the custom-image preview is re-decoded after the stored
    // selection changes, for example once a newly picked image has been taken over.
    LaunchedEffect(wahl.value.version) {
        // Skips the decode when this version's preview has already been loaded.
        if (ladeVersion == wahl.value.version) return@LaunchedEffect
        ladeVersion = wahl.value.version
        // Decoding a file blocks, so it runs on IO; a null result hides the "Eigenes Bild" tile.
        eigenesVorschau = withContext(Dispatchers.IO) { ladeEigenesVorschau(context) }
    }
    // true, solange ein gewähltes Bild übernommen wird
    var uebernehmeLaeuft by remember { mutableStateOf(false) }

    var wahlUri by remember { mutableStateOf<Uri?>(null) }
    // The picker callback only stores the URI; the slow work happens in the effect keyed on
    // wahlUri, because the callback itself is not a coroutine.
    val pickBild = rememberLauncherForActivityResult(
        PickVisualMedia()
    ) { wahlUri = it }
    LaunchedEffect(wahlUri) {
        // A cancelled pick delivers null, and the reset to null further down also restarts this
        // effect; both cases end here without doing anything.
        val uri = wahlUri ?: return@LaunchedEffect
        uebernehmeLaeuft = true
        // Copying the picked image may be slow, so it runs on IO; the returned flag says whether
        // the image could be taken over.
        val ok = withContext(Dispatchers.IO) { Hintergrund.eigenesBildUebernehmen(context, uri) }
        uebernehmeLaeuft = false
        // Clearing the URI lets the same image be picked again, since an unchanged key would not
        // restart the effect.
        wahlUri = null
        if (!ok) {
            Toast.makeText(context, "Bild konnte nicht gelesen werden", Toast.LENGTH_SHORT).show()
        }
    }

    // Changes only the art, and the source only when one is given, so that other fields of the
    // selection, such as greenscreen, are kept; for example, setz(UNSCHARF) after choosing
    // "vorlage:x" keeps quelle as "vorlage:x".
    fun setz(art: Hintergrund.Art, quelle: String? = null) {
        Hintergrund.setzen(
            context,
            wahl.value.copy(
                art = art,
                quelle = quelle ?: wahl.value.quelle,
            ),
        )
    }

    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color(0xFF0D1626),
    ) {
                    // Eigenes Bild wählen; gesperrt, solange ein Bild übernommen wird
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = Color.LightGray,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .clickable(enabled = !uebernehmeLaeuft) {
                                // ImageOnly keeps videos out of the picker.
                                pickBild.launch(
                                    PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                                )
                            },
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("🔖", fontSize = 14.sp)
                            Spacer(Modifier.width(8.dp))
                            Text("Eigenes Bild wählen", color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                            // The spinner is shown for exactly as long as the click on this row is
                            // disabled.
                            if (uebernehmeLaeuft) {
                                Spacer(Modifier.width(8.dp))
                                CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(14.dp))
                            }
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    // The tile list scrolls, so any number of templates fits into the sheet.
                    val columnModifier = Modifier.verticalScroll(rememberScrollState())
                    Column(
                        modifier = columnModifier
                                .navigationBarsPadding()
                                .padding(bottom = 12.dp),
                    ) {
                        Kachel(modifier = Modifier, label = "Aus", selected = wahl.value.art == Hintergrund.Art.AUS, onClick = { setz(Hintergrund.Art.AUS) })
                        Kachel(modifier = Modifier, label = "Unscharf", selected = wahl.value.art == Hintergrund.Art.UNSCHARF, onClick = { setz(Hintergrund.Art.UNSCHARF) })
                        // The custom tile appears only when a stored image could be decoded; until
                        // then, or when none exists, there is no tile to select it.
                        eigenesVorschau?.let {
                            // Selected only when art is BILD and the source is "eigen"; art alone
                            // would also match a template.
                            Kachel(modifier = Modifier, label = "Eigenes Bild", selected = wahl.value.art == Hintergrund.Art.BILD && wahl.value.quelle == "eigen", bitmap = it, onClick = { setz(Hintergrund.Art.BILD, "eigen") })
                        }
                        // Each template's source string is "vorlage:" plus its id; the selection
                        // check and the tap handler must build the same string, or the tile will
                        // never show as selected.
                        Hintergrund.VORLAGEN.forEach { vorlage ->
                            Kachel(
                                modifier = Modifier,
                                label = vorlage.name,
                                selected = wahl.value.art == Hintergrund.Art.BILD &&
                                    wahl.value.quelle == "vorlage:${vorlage.id}",
                                versionId = vorlage.resId,
                                onClick = { setz(Hintergrund.Art.BILD, "vorlage:${vorlage.id}") },
                            )
                        }
                    }
                }
}

/**
 * Einstellungszeile mit der aktuellen Hintergrundwahl; öffnet beim Antippen
 * [HintergrundBlatt].
 */
@Composable
fun HintergrundZeile() {
    val context = LocalContext.current
    // Runs once when the row enters composition, so the stored selection is requested before the
    // summary is shown.
    LaunchedEffect(Unit) { Hintergrund.laden(context) }
    val wahl = Hintergrund.wahl.collectAsState()
    var dialogOffen by remember { mutableStateOf(false) }
    // Builds the summary text. For example, art BILD with source "vorlage:x" shows that template's
    // name, or "Bild" if no template has id x. Greenscreen is appended only when art is not AUS,
    // so UNSCHARF with greenscreen reads "Unscharf · Greenscreen".
    val wert = when (wahl.value.art) {
        Hintergrund.Art.AUS -> "Aus"
        Hintergrund.Art.UNSCHARF -> "Unscharf"
        Hintergrund.Art.BILD -> if (wahl.value.quelle == "eigen") "Eigenes Bild"
            else Hintergrund.VORLAGEN.firstOrNull { "vorlage:${it.id}" == wahl.value.quelle }?.name ?: "Bild"
    } + if (wahl.value.greenscreen && wahl.value.art != Hintergrund.Art.AUS) " · Greenscreen" else ""

    Surface(
        onClick = { dialogOffen = true },
        shape = RoundedCornerShape(12.dp),
        color = Color.White.copy(alpha = 0.06f),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("🖼️", fontSize = 18.sp)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text("Hintergrund", color = Color.White, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                Text(wert, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
            }
            Text("›", color = Color.White.copy(alpha = 0.5f), fontSize = 20.sp)
        }
    }

    // The sheet exists only while dialogOffen is true, and dismissing it removes it from
    // composition.
    if (dialogOffen) HintergrundBlatt(onDismiss = { dialogOffen = false })
}

/**
 * Square selectable tile showing, in order of preference, a ready bitmap or a resource preview
 * loaded in the background, plus an optional large centered subtitle and a small label at the
 * bottom.
 */
@Composable
internal fun Kachel(
    modifier: Modifier,
    label: String,
    selected: Boolean,
    subtitle: String? = null,
    versionId: Int? = null,
    bitmap: ImageBitmap? = null,
    gradient: List<Color>? = null,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(
                gradient?.let { Brush.linearGradient(it) } ?: Brush.linearGradient(listOf(Color(0xFF1A2740), Color(0xFF1A2740))),
            )
            .border(
                width = 2.dp,
                color = if (selected) Color(0xFF38BDF8) else Color.Transparent,
                shape = RoundedCornerShape(12.dp),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A given bitmap wins over versionId; a resource preview is null until loaded, so the tile
        // stays empty until its image arrives.
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else if (versionId != null) {
            vorschau(versionId)?.let {
                Image(it, null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
        }
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = Color.White,
                fontSize = 22.sp,
            )
        }
        Text(
            text = label,
            color = Color.White,
            fontSize = 11.sp,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(4.dp)
                .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(6.dp))
                .padding(horizontal = 6.dp, vertical = 1.dp),
        )
    }
}

/** Lädt die Vorschau einer Vorlage (Ressourcen-ID) im IO-Dispatcher. */
@Composable
private fun vorschau(resId: Int): ImageBitmap? {
    val context = LocalContext.current
    // Starts as null and restarts loading whenever resId changes, so a tile never keeps another
    // template's image.
    return produceState<ImageBitmap?>(null, resId) {
        value = withContext(Dispatchers.IO) { vorschauBild(context, resId) }
    }.value
}

/** Vorschau des eigenen Hintergrundbilds (verkleinert); null, wenn keins gespeichert ist. */
private fun ladeEigenesVorschau(context: Context): ImageBitmap? {
    val datei = Hintergrund.eigeneDatei(context)
    if (!datei.exists()) return null
    // inSampleSize 4 decodes at a quarter of the width and height, so a 4000×3000 photo becomes
    // 1000×750, which is enough for a tile.
    val optionen = BitmapFactory.Options().apply { inSampleSize = 4 }
    // decodeFile returns null for unreadable data, and runCatching turns any throwable into null
    // as well, so a broken file only hides the tile.
    return runCatching { BitmapFactory.decodeFile(datei.absolutePath, optionen)?.asImageBitmap() }.getOrNull()
}

/** Vorschau einer Vorlage aus den Ressourcen, verkleinert für die Kachel. */
private fun vorschauBild(context: Context, resId: Int): ImageBitmap? {
    val optionen = BitmapFactory.Options().apply { inSampleSize = 4 }
    // Uses the same quarter-size decoding and null-on-failure handling as the custom preview.
    return runCatching { BitmapFactory.decodeResource(context.resources, resId, optionen)?.asImageBitmap() }.getOrNull()
}


/**
 * Setzt die Hintergrund-Wahl wie im Blatt: [art] neu, die Quelle nur, wenn eine übergeben wird;
 * alles andere (etwa Greenscreen) bleibt.
 */
internal fun hintergrundBlattSetz(
    context: Context,
    wahl: androidx.compose.runtime.State<Hintergrund.Wahl>,
    art: Hintergrund.Art,
    quelle: String? = null,
) {
    // Reads wahl.value at call time, so the copy starts from the latest selection rather than the
    // one seen at composition.
    Hintergrund.setzen(context, wahl.value.copy(art = art, quelle = quelle ?: wahl.value.quelle))
}
