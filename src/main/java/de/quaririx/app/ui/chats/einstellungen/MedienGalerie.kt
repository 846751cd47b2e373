/*
 * Shows a chat's shared photos and videos as a grid grouped by day, with tabs that filter by type.
 * The local laden function fetches pages through the view model's medien call, using the selected
 * tab and the last message ID as a cursor. It writes the results into composable state, which
 * drives the notices and the grid. Changing the tab resets the list and loads the first page, and
 * composing the trailing sentinel item loads the next page. Tapping a tile sets detail, which
 * opens either a video player or an image dialog.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import de.quaririx.app.R
import de.quaririx.app.data.kamera.FunktionNichtVerfuegbar
import de.quaririx.app.data.model.MedienEintrag
import de.quaririx.app.ui.kamera.KameraFarben
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.chats.DmVideoVollbild
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

// Medien-Galerie: Raster aller geteilten Medien mit Typ-Reitern,
// tageweise gruppiert, Nachladen am Listenende. Video spielt im
// Vollbild-Player.

@Composable
fun MedienGalerie(erw: DmErweiterungViewModel, onZurueck: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Filter key passed to medien, one of "alle", "foto" or "video". Changing it restarts the
    // LaunchedEffect keyed on typ.
    var typ by remember { mutableStateOf("alle") }
    var liste by remember { mutableStateOf<List<MedienEintrag>>(emptyList()) }
    var laedt by remember { mutableStateOf(false) }
    var ende by remember { mutableStateOf(false) }
    // Recomputed on every failure, so only a FunktionNichtVerfuegbar error sets it. Any other
    // error leaves it false and just stops paging.
    var aus by remember { mutableStateOf(false) }
    var detail by remember { mutableStateOf<MedienEintrag?>(null) }
    // Holds the running request so that a first-page load can cancel it.
    var ladeJob by remember { mutableStateOf<Job?>(null) }

    fun laden(neu: Boolean) {
        // Only one page request runs at a time; further-page calls made while a load is in flight
        // are dropped, not queued. A first-page call replaces the running request.
        if (laedt && !neu) return
        // A cancelled request throws at ensureActive and never reaches the reset of laedt. The
        // replacement job has already set laedt to true, so the flag stays correct.
        ladeJob?.cancel()
        laedt = true
        ladeJob = scope.launch {
            // Ältere Seite ab der letzten positiven Nachrichten-ID
            val vor = if (neu) null
                else liste.lastOrNull()?.nachrichtId?.takeIf { it > 0 }
            // A request replaced by a newer first-page call stops here and leaves the state to it.
            erw.medien(typ, vor).also { ensureActive() }.onSuccess { neuePage ->
                liste = if (neu) neuePage
                else (liste + neuePage).distinctBy { it.nachrichtId to it.url }
                // Expects full pages of 20 entries. A page of 20 keeps paging going, while a page
                // of 13 or an empty page ends it.
                ende = neuePage.isEmpty() || neuePage.size < 20
            }.onFailure {
                aus = it is FunktionNichtVerfuegbar
                ende = true
            }
            // Runs after both success and failure, but not after cancellation.
            laedt = false
        }
    }

    // Coil versteht video/* nur mit VideoFrameDecoder (Video-Bildchen)
    val loader = remember {
        // Built once and passed only to the grid thumbnails, so that video entries get a frame as
        // their preview. The full-screen image dialog passes no loader.
        ImageLoader.Builder(ctx)
            .components { add(VideoFrameDecoder.Factory()) }.build()
    }

    // Clearing the list first removes the old grid and the sentinel while the first page loads.
    // laden sets laedt to true right away, so the empty notice does not flash.
    LaunchedEffect(typ) { liste = emptyList(); ende = false; laden(true) }

    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()
        .navigationBarsPadding()) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onZurueck) {
                Icon(painterResource(R.drawable.ic_close), null, tint = Color.White)
            }
            Text(stringResource(R.string.ce_medien), color = Color.White,
                fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
        }
        // Typ-Reiter
        Row(modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf("alle" to stringResource(R.string.kam_effekte_alle),
                "foto" to stringResource(R.string.ce_fotos),
                "video" to stringResource(R.string.ce_videos)).forEach { (k, label) ->
                val an = typ == k
                Text(label, modifier = Modifier.clip(RoundedCornerShape(50))
                    .background(if (an) KameraFarben.lila
                        else Color.White.copy(alpha = 0.08f))
                    .clickable { typ = k }
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                    color = Color.White, fontSize = 13.sp,
                    fontWeight = if (an) FontWeight.Bold else FontWeight.Normal)
            }
        }

        if (aus) {
            Text(stringResource(R.string.ce_medien_aus),
                color = Color.White.copy(alpha = 0.7f), modifier = Modifier.padding(16.dp))
        } else if (!laedt && liste.isEmpty()) {
            Text(stringResource(R.string.ce_medien_leer),
                color = Color.White.copy(alpha = 0.7f), modifier = Modifier.padding(16.dp))
        }

        val gruppen = remember(liste) {
            // Uses the first ten characters of erstelltAm, which is the date part of an ISO
            // timestamp. groupBy keeps the order in which each day first appears, so the headers
            // follow the page order.
            liste.groupBy { it.erstelltAm.take(10) }   // ISO-Datum tagesweise
        }
        LazyVerticalGrid(columns = GridCells.Adaptive(104.dp),
            modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(8.dp)) {
            gruppen.forEach { (tag, eintraege) ->
                item(key = "kopf_$tag",
                    span = { GridItemSpan(maxLineSpan) }) {
                    Text(datumLesbar(tag), color = Color.White,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(vertical = 6.dp))
                }
                items(eintraege,
                    key = { "${it.nachrichtId}_${it.url}" }) { e ->
                    AsyncImage(
                        model = ImageRequest.Builder(ctx).data(e.url).build(),
                        contentDescription = null,
                        imageLoader = loader,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.aspectRatio(1f).clickable { detail = e })
                }
            }
            // The sentinel is composed only once it scrolls into view. Its effect is keyed on
            // liste, so each arriving page re-runs laden(false) while the sentinel stays visible,
            // until ende turns true. If a load is still running, laden returns at once.
            if (!ende && liste.isNotEmpty()) {
                item(key = "mehr", span = { GridItemSpan(maxLineSpan) }) {
                    LaunchedEffect(liste) { laden(false) }
                }
            }
        }
    }

    // Detail / Vollbild
    detail?.let { d ->
        if (d.typ == "video") {
            // The dismiss callback clears detail, which closes the player.
            DmVideoVollbild(d.url, { detail = null })
        } else {
            // Every entry whose typ is not "video" is treated as an image. Tapping the image or
            // dismissing the dialog closes it.
            Dialog(onDismissRequest = { detail = null },
                properties = DialogProperties()) {
                AsyncImage(
                    model = d.url,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().clickable { detail = null })
            }
        }
    }
}

/**
 * Formats the day header in the locale's medium date style. Any string that LocalDate.parse
 * rejects, such as a prefix that is not yyyy-MM-dd, is returned unchanged.
 */
internal fun datumLesbar(iso: String): String = try {
    LocalDate.parse(iso).format(
        DateTimeFormatter.ofLocalizedDate(
            FormatStyle.MEDIUM))
} catch (_: Throwable) { iso }
