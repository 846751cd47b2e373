/*
 * Composables for picking an orbit effect on the camera screen: a horizontal carousel, plus a
 * button that opens a full sheet with category tabs on the left and an effect grid on the right.
 * Both draw each effect with EffektKachel, which shows a preview image or a symbol and a localized
 * name from lokalName. The caller owns the active id and the set of marked ids and gets every tap
 * back through callbacks, so nothing changes on screen until the caller passes new values. The
 * only local state is the sheet's chosen tab.
 */
package de.quaririx.app.ui.kamera

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.OrbitEffekt
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt

@Composable
fun AlleEffekteBlatt(
    katalog: EditorKatalog,
    aktiv: String?,
    gemerkt: Set<String>,
    onWahl: (String?) -> Unit,
    onMerken: (String) -> Unit,
    onSchliessen: () -> Unit
) {
    // Gemerkt ist als eigene Kategorie hinten an die Reiter angehängt; ohne Gemerkte öffnet der zweite Reiter.
    val reiter = remember(katalog.version) {
        // This is recomputed only when katalog.version changes. Categories keep the order in which
        // they first appear in katalog.effekte.
        katalog.effekte.map { it.kategorie }.distinct() + listOf("gemerkt")
    }
    // This is remembered without keys, so the starting tab is picked once and the user's choice
    // survives later changes to gemerkt. With no effects, reiter holds only the marked tab and
    // getOrElse falls back to it; with one category, index 1 already is the marked tab.
    var tab by remember { mutableStateOf(if (gemerkt.isEmpty()) reiter.getOrElse(1) { "gemerkt" } else "gemerkt") }
    // The marked tab filters by id across all categories, so a marked effect shows up both there
    // and under its own category.
    val sichtbar =
        if (tab == "gemerkt") katalog.effekte.filter { it.id in gemerkt } else katalog.effekte.filter { it.kategorie == tab }
    LichtvorhangBlatt(
        onSchliessen,
        containerColor = Color(0xFF120A24),
        contentColor = Color.White
    ) {
        Row(Modifier.fillMaxWidth()) {
            // The fixed 110 dp tab column scrolls on its own when there are more categories than
            // fit.
            Column(Modifier.width(110.dp).verticalScroll(rememberScrollState())) {
                reiter.forEach { k ->
                    Text(
                        k,
                        color = if (k == tab) KameraFarben.cyan else Color.White,
                        fontSize = 13.sp,
                        modifier = Modifier.clickable { tab = k }.padding(8.dp)
                    )
                }
            }
            // Adaptive cells fit as many 70 dp columns as the remaining width allows; a default
            // tile is 66 dp wide.
            LazyVerticalGrid(GridCells.Adaptive(70.dp), Modifier.weight(1f)) {
                // Effect ids are used as lazy keys, so they must be unique within sichtbar.
                items(sichtbar, key = { it.id }) { e ->
                    Box {
                        EffektKachel(e, e.id == aktiv, { onWahl(e.id) })
                        // The star is drawn after the tile, so it sits on top of the tile's corner
                        // and a tap there toggles marking through onMerken instead of selecting
                        // the effect.
                        Text(
                            if (e.id in gemerkt) "★" else "☆",
                            color = KameraFarben.cyan,
                            modifier = Modifier.align(Alignment.TopEnd).clickable { onMerken(e.id) }
                        )
                    }
                }
            }
        }
    }
}

/** Orbit-Effekt mit Vorschaubild, Symbol als Rückfall. */
@Composable
fun EffektKachel(e: OrbitEffekt, aktiv: Boolean, onClick: () -> Unit, groesse: Dp = 58.dp) {
    // The column is the circle's width plus 8 dp, which gives the one-line label a little room
    // beyond the circle before it is ellipsized.
    Column(
        Modifier.width(groesse + 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier
                .size(groesse)
                .clip(CircleShape)
                .background(if (aktiv) KameraFarben.lila else KameraFarben.glasDunkel)
                .border(
                    if (aktiv) 3.dp else 1.dp,
                    if (aktiv) KameraFarben.cyan else KameraFarben.glasRand,
                    CircleShape
                )
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            val vorschau = e.vorschau
            if (vorschau != null) {
                AsyncImage(
                    model = vorschau,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The symbol scales with the circle: 58 dp gives 26.1 sp, and the carousel's 50 dp
                // gives 22.5 sp.
                Text(e.symbol, fontSize = (groesse.value * 0.45f).sp)
            }
        }
        Spacer(Modifier.height(3.dp))
        // This looks for a string resource named "kam_fx_" followed by the id and otherwise shows
        // the catalog name.
        Text(
            lokalName("kam_fx_", e.id, e.name),
            color = Color.White,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun EffekteKarussell(
    katalog: EditorKatalog,
    aktiv: String?,
    gemerkt: Set<String>,
    onWahl: (OrbitEffekt?) -> Unit,
    onAlle: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Erst die nicht gemerkten, dann die gemerkten Effekte, höchstens 24.
    val reihe = remember(katalog.version, gemerkt) {
        // Marked effects go last, and the unmarked ones are trimmed so the marked ones still fit:
        // with 30 effects of which 3 are marked, the row shows 21 unmarked ones and the 3 marked.
        val favs = katalog.effekte.filter { it.id in gemerkt }
        (katalog.effekte.filter { it.id !in gemerkt }.take((24 - favs.size).coerceAtLeast(0)) + favs).take(24)
    }
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed keys "alle" and "weg" share one key space with the effect ids, so no effect id
        // may equal either of them.
        item("alle") {
            Box(
                Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(KameraFarben.glasHell)
                    .border(1.dp, KameraFarben.glasRand, CircleShape)
                    .clickable { onAlle() },
                contentAlignment = Alignment.Center
            ) {
                Text("⋯", color = Color.White, fontSize = 20.sp)
            }
        }
        // The clear button appears only while an effect is active, and it reports null to deselect
        // it.
        if (aktiv != null) item("weg") {
            Box(
                Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(KameraFarben.glasDunkel)
                    .border(1.dp, KameraFarben.glasRand, CircleShape)
                    .clickable { onWahl(null) },
                contentAlignment = Alignment.Center
            ) { Text("🚫", fontSize = 18.sp) }
        }
        // Unlike the sheet, which passes an id, the carousel hands back the whole OrbitEffekt.
        items(reihe, key = { it.id }) { e ->
            EffektKachel(e, e.id == aktiv, { onWahl(e) }, groesse = 50.dp)
        }
    }
}

@SuppressLint("DiscouragedApi")
@Composable
fun lokalName(praefix: String, id: String, rueckfall: String): String {
    val ctx = LocalContext.current
    // getIdentifier returns 0 when no resource has that name. The lookup is cached per prefix and
    // id because searching by name is costly, and ctx is not a key.
    val resId = remember(praefix, id) { ctx.resources.getIdentifier(praefix + id, "string", ctx.packageName) }
    // A found id is resolved through stringResource, so the text follows the current
    // configuration; otherwise the fallback is returned unchanged.
    return if (resId != 0) stringResource(resId) else rueckfall
}
