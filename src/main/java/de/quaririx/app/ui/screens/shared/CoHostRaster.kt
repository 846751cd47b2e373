/*
 * Lays out the host and guests of a co-host mask as tiles, either as an equal grid or as a stage
 * with the host large and the rest in a scrolling row. The number of free seats is the mask's seat
 * count minus the guests, and free seats follow the occupied tiles. Every per-person lookup
 * compares names through coHostNamenSchluessel: speaking, diamonds, following, mirroring and
 * host-without-camera. Differences in case, surrounding spaces or a leading "@" therefore do not
 * matter. Each occupied tile starts avatar loading through CoHostAvatare once per normalized name.
 * The grid hands measuring to CoHostGitterLayoutPolicy with the column and row counts computed
 * here.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import io.livekit.android.room.track.VideoTrack
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Das Co-Host-Raster einer Live-Maske ([CoHostMaske]): der Host und die Gäste als [CoHostKachel], je mit
 * Namen, Diamanten, Sprecher-Rand und „Folgen“ aus [info]. Unter [CoHostAnordnung.GITTER] liegen alle gleich im
 * Gitter ([CoHostGitterLayoutPolicy]), dazu die freien Plätze der Maske; unter [CoHostAnordnung.BUEHNE] der Host
 * groß, die anderen und ein freier Platz in einer Leiste darunter. Ein Tipp auf einen freien Platz ruft
 * [onFreierPlatz] (beim Zuschauer „Kamera anfragen“); ohne ihn zeigt der Platz nur „Platz frei“.
 * [avatarLaden] holt die Profilbilder einmal je Name in [CoHostAvatare].
 */
@Composable
fun CoHostRaster(
    maske: CoHostMaske,
    anordnung: CoHostAnordnung,
    info: CoHostRasterInfo,
    hostSpur: VideoTrack?,
    gaeste: List<Pair<String, VideoTrack?>>,
    modifier: Modifier = Modifier,
    avatarLaden: (suspend (String) -> String?)? = null,
    onGast: (String) -> Unit = {},
    onFreierPlatz: (() -> Unit)? = null,
) {
    val kopf = rememberCoHostKopf()
    // Only guests are counted against the seats, not the host. With 4 seats and 2 guests this
    // gives 2; with 3 guests on 2 seats it is clamped to 0.
    val frei = (maske.plaetze - gaeste.size).coerceAtLeast(0)
    // A missing host name becomes empty, so the host tile is still drawn, and CoHostKachel then
    // shows no label for it.
    val host = info.hostName.orEmpty()
    // Unten bleibt Platz für Chat und Knöpfe des Screens.
    Box(modifier.background(Color(0xFF0B0B12)).padding(top = kopf.rasterOben(), bottom = 170.dp).coHostRasterBezug(kopf)) {
        // The bottom padding keeps both arrangements clear of the lower 170 dp.
        when (anordnung) {
            CoHostAnordnung.GITTER -> {
                // The host takes a cell too. One host, 2 guests and 2 free seats give 5 cells.
                val zahl = 1 + gaeste.size + frei
                // The grid is as close to square as possible: 5 cells give ceil(sqrt 5) = 3
                // columns and (5 + 2) / 3 = 2 rows, and 4 cells give 2 × 2.
                val spalten = ceil(sqrt(zahl.toDouble())).toInt()
                val zeilen = (zahl + spalten - 1) / spalten
                // This one-element array is remembered across recompositions and handed to each
                // new policy instance, so it outlives policy rebuilds when the column or row count
                // changes.
                val merker = remember { IntArray(1) }
                // The order of the children is host, then guests, then free seats, and the policy
                // places them in that order. Only guest tiles react to taps.
                Layout(
                    content = {
                        CoHostRasterKachel(host, hostSpur, info, avatarLaden, Modifier)
                        gaeste.forEach { (name, spur) -> CoHostRasterKachel(name, spur, info, avatarLaden, Modifier.clickable { onGast(name) }) }
                        repeat(frei) { CoHostFreierPlatz(onFreierPlatz, Modifier) }
                    },
                    modifier = Modifier.fillMaxSize(),
                    measurePolicy = remember(spalten, zeilen) { CoHostGitterLayoutPolicy(true, true, spalten, zeilen, merker) },
                )
            }
            // The host tile takes whatever height is left after the row below, through weight(1f).
            // The row scrolls sideways once the 96 × 128 dp tiles overflow.
            CoHostAnordnung.BUEHNE -> Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                CoHostRasterKachel(host, hostSpur, info, avatarLaden, Modifier.fillMaxWidth().weight(1f))
                Row(
                    Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    gaeste.forEach { (name, spur) ->
                        CoHostRasterKachel(name, spur, info, avatarLaden, Modifier.size(96.dp, 128.dp).clickable { onGast(name) })
                    }
                    // The stage shows at most one free seat, however many the mask still has.
                    if (frei > 0) CoHostFreierPlatz(onFreierPlatz, Modifier.size(96.dp, 128.dp))
                }
            }
        }
    }
}

/** Die Anordnung zum Wert des Hosts ([CoHostAnordnung.vomOderNull]); ohne einen das Gitter der Maske bzw. die Bühne des runden Tischs. */
fun CoHostMaske.anordnung(wire: String?): CoHostAnordnung =
    CoHostAnordnung.vomOderNull(wire) ?: if (gitter) CoHostAnordnung.GITTER else CoHostAnordnung.BUEHNE

/** Eine belegte Kachel des Rasters: [CoHostKachel] mit Diamanten, Sprecher-Rand und beim Host „+“ zum Folgen. */
@Composable
private fun CoHostRasterKachel(
    name: String,
    spur: VideoTrack?,
    info: CoHostRasterInfo,
    avatarLaden: (suspend (String) -> String?)?,
    modifier: Modifier,
) {
    // The effect is keyed by the normalized name, so "@Anna " and "anna" share one load, while the
    // raw name is what gets passed on.
    val schluessel = coHostNamenSchluessel(name)
    LaunchedEffect(schluessel) { avatarLaden?.let { CoHostAvatare.laden(name, it) } }
    // A tile counts as speaking when any entry in info.sprecher normalizes to the same key. It
    // then gets a 2 dp blue border; otherwise the border is transparent.
    val spricht = info.sprecher.any { coHostNamenSchluessel(it) == schluessel }
    Box(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .border(2.dp, if (spricht) Color(0xFF1BA1FF) else Color.Transparent, RoundedCornerShape(12.dp)),
    ) {
        // avatarAbruf, when present, receives the name and the CoHostAvatare address and may
        // return a different image. A missing callback or a null result falls back to that
        // address. The host's track is replaced by null when hostOhneKamera is set, which makes
        // the tile show the avatar. Only the tile matching eigenerName is mirrored.
        CoHostKachel(
            creatorProfileImage = info.avatarAbruf?.invoke(name, CoHostAvatare.adresse(name)) ?: CoHostAvatare.adresse(name),
            creatorDisplayName = name,
            videoTrack = if (schluessel == coHostNamenSchluessel(info.hostName) && info.hostOhneKamera) null else spur,
            modifier = Modifier.fillMaxSize(),
            spiegeln = schluessel == coHostNamenSchluessel(info.eigenerName),
            useFillNetBlur = true,
        )
        // The first diamond entry whose key normalizes to this tile's name is used. Counts of zero
        // or below show no badge.
        info.diamanten.entries.firstOrNull { coHostNamenSchluessel(it.key) == schluessel }?.value?.takeIf { it > 0 }?.let {
            Text(
                "💎 $it", color = Color.White, fontSize = 10.sp,
                modifier = Modifier.align(Alignment.TopStart).padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(6.dp)).padding(horizontal = 4.dp),
            )
        }
        // The lambda is copied into a local val so the null check below also makes it callable.
        val folgen = info.onFolgen
        // Folgen gilt dem Host, wenn er nicht man selbst ist.
        val istHost = schluessel == coHostNamenSchluessel(info.hostName) && !info.hostIstIch
        // The "+" needs four conditions: a follow callback exists, this is the host tile, the host
        // is not the current user, and no entry in gefolgt matches the host.
        if (folgen != null && istHost && info.gefolgt.none { coHostNamenSchluessel(it) == schluessel }) {
            // A tap hands the raw, un-normalized name to the callback.
            Text(
                "+", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp).clip(RoundedCornerShape(11.dp))
                    .background(Color(0xFFFF4D8D)).clickable { folgen(name) }.padding(start = 6.dp),
            )
        }
    }
}

/** Ein freier Platz: „Platz frei“, mit [onTipp] darunter „Kamera anfragen“. */
@Composable
private fun CoHostFreierPlatz(onTipp: (() -> Unit)?, modifier: Modifier) {
    // The seat reacts to taps only when onTipp is given; otherwise it is a passive placeholder.
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(12.dp))
            .then(if (onTipp != null) Modifier.clickable(onClick = onTipp) else Modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.cohostanord_seat_free), color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
        if (onTipp != null) {
            Text(stringResource(R.string.cohostanord_request_camera), color = Color(0xFF1BA1FF), fontSize = 10.sp)
        }
    }
}
