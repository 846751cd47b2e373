/*
 * Draws two camera overlay panels: a Glow panel of face sliders and colour palettes, and a Looks
 * ring for choosing a filter look and its strength. Neither panel stores slider or look values.
 * They arrive as parameters (a map from regulator id to Int, the selected look id, the strength)
 * and every change leaves through callbacks. GlowModell supplies the groups, regulator
 * definitions, defaults and map updates, and EditorKatalog supplies categories and looks. The only
 * local state is the open group or category and the scroll position. The name helpers at the end
 * turn known ids into string resources and return a fallback text for any other id.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.GlowModell
import de.quaririx.app.editor.KatalogLook
import kotlin.math.roundToInt

/** Eine Farb-Zeile: Name des Reglers und die Palette zum Antippen. */
@Composable
private fun GlowFarbReihe(
    regel: GlowModell.Def,
    werte: Map<String, Int>,
    onSetze: (Map<String, Int>) -> Unit,
) {
    // Without a palette the row renders nothing, so a colour regulator with a null palette
    // silently disappears from the panel.
    val palette = regel.palette ?: return
    // For colour regulators the stored value is an index into the palette, not a colour.
    val wert = GlowModell.wert(werte, regel.id)
    val staerkeVon = regel.staerkeVon
    // Eine Farbe wirkt nur, wenn ihr Stärke-Regler nicht auf 0 steht.
    val aktiv = staerkeVon == null || GlowModell.wert(werte, staerkeVon) != 0
    Row(
        Modifier
            .padding(horizontal = 14.dp)
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            glowReglerName(regel.id),
            color = Color.White.copy(0.75f),
            fontSize = 12.sp,
            modifier = Modifier.width(96.dp),
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        // weight(1f) gives the palette all the width left after the 96dp label, which matches the
        // label width in GlowSchieber so both row kinds line up. Longer palettes scroll sideways.
        LazyRow(
            Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The highlight needs both conditions. For example, with a stored index of 2 and its
            // strength regulator at 0, no swatch is ringed, although index 2 stays in the map.
            itemsIndexed(palette) { index, farbe ->
                val gewaehlt = aktiv && index == wert
                // A tap sends a whole new map through onSetze instead of onWert, so a colour pick
                // is a single step and never triggers onWertFertig.
                Box(
                    Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(Color(farbe))
                        .border(
                            if (gewaehlt) 2.dp else 1.dp,
                            if (gewaehlt) KameraFarben.cyan else KameraFarben.glasRand,
                            CircleShape,
                        )
                        .clickable { onSetze(GlowModell.setze(werte, regel.id, index)) },
                )
            }
        }
    }
}

/**
 * Changes leave through two paths. Slider drags call onWert(id, value) repeatedly and onWertFertig
 * on release. Palette taps, group reset and double-tap reset pass a complete replacement map to
 * onSetze. The two warning flags only add hint lines below the sliders.
 */
@Composable
fun GlowPanel(
    werte: Map<String, Int>,
    onWert: (String, Int) -> Unit,
    onWertFertig: () -> Unit,
    onSetze: (Map<String, Int>) -> Unit,
    mhWarnung: Boolean,
    verzerrWarnung: Boolean,
    modifier: Modifier = Modifier,
) {
    // The open group survives recomposition and saved-state restore. GRUPPEN must hold at least
    // one pair, because first() throws on an empty list.
    var gruppe by rememberSaveable { mutableStateOf(GlowModell.GRUPPEN.first().first) }
    // reihe is the ordered list of regulator ids in the open group. It drives both the reset check
    // and the row loop below.
    val reihe = GlowModell.gruppe(gruppe)
    Column(
        modifier
            .fillMaxWidth()
            .glas(RoundedCornerShape(26.dp))
            .padding(top = 10.dp, bottom = 10.dp),
    ) {
        Row(
            Modifier.padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.kam_glow), color = Color.White,
                fontSize = 15.sp, fontWeight = FontWeight.ExtraBold,
            )
            // weight(1f) lets the group name take up and ellipsize the middle space, which keeps
            // the reset button at the right edge.
            Text(
                "  ·  ${glowGruppenName(gruppe)}", color = Color.White.copy(0.75f),
                fontSize = 13.sp, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f),
            )
            // Zurücksetzen ist nur aktiv, wenn ein Regler der Gruppe vom Standard abweicht.
            val geaendert = reihe.any { id ->
                GlowModell.wert(werte, id) != (GlowModell.def(id)?.standard ?: 0)
            }
            // Reset replaces the map with the one GlowModell.gruppeZuruecksetzen builds for the
            // open group. A regulator without a definition counts as having default 0 in the check
            // above.
            TextButton(
                onClick = { onSetze(GlowModell.gruppeZuruecksetzen(werte, gruppe)) },
                enabled = geaendert,
            ) {
                Text(
                    stringResource(R.string.kam_zuruecksetzen),
                    color = if (geaendert) KameraFarben.cyan else Color.White.copy(0.4f),
                )
            }
        }
        // Bereichs-Leiste
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
        ) {
            // Tabs are keyed by group id. Only the first component of each pair is used, and the
            // label comes from glowGruppenName instead of the pair's second part.
            itemsIndexed(GlowModell.GRUPPEN, key = { _, g -> g.first }) { _, (id, _) ->
                val istAktiv = id == gruppe
                Box(
                    Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            if (istAktiv) KameraFarben.lila.copy(0.42f)
                            else Color.White.copy(0.06f)
                        )
                        .border(
                            if (istAktiv) 1.dp else 0.5.dp,
                            if (istAktiv) KameraFarben.lilaHell else KameraFarben.glasRand,
                            RoundedCornerShape(14.dp),
                        )
                        .clickable { gruppe = id }
                        .padding(horizontal = 9.dp, vertical = 10.dp),
                ) {
                    Text(
                        glowGruppenName(id),
                        color = if (istAktiv) Color.White else Color.White.copy(0.75f),
                        fontSize = 12.sp,
                        fontWeight = if (istAktiv) FontWeight.Bold else FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
        Spacer(Modifier.height(4.dp))
        // Nur die Reglerliste scrollt, in der Höhe begrenzt.
        Column(
            Modifier
                .heightIn(max = 190.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // Ids appear in group order. An id for which GlowModell.def returns null is skipped
            // without a row.
            for (id in reihe) {
                val regel = GlowModell.def(id) ?: continue
                // Only FARBE regulators get a palette row. Every other kind, bipolar included,
                // becomes a slider.
                if (regel.art == GlowModell.Art.FARBE) {
                    GlowFarbReihe(regel, werte, onSetze)
                } else {
                    val wert = GlowModell.wert(werte, id)
                    // A double-tap writes 0 for this id, even where the definition's standard
                    // differs. The group reset button compares against the standard instead.
                    GlowSchieber(
                        regel, wert, onWert, onWertFertig,
                        onDoppel = { onSetze(GlowModell.setze(werte, id, 0)) },
                    )
                }
            }
        }
        // Hinweise unter den Reglern
        val hinweise = buildList {
            // Hints stack in a fixed order (distortion, no face, then the double-tap hint, which
            // is always present). They are joined with newlines into the single Text below.
            if (verzerrWarnung) add(stringResource(R.string.kam_glow_verzerr_hinweis))
            if (mhWarnung) add(stringResource(R.string.kam_glow_kein_gesicht))
            add(stringResource(R.string.kam_glow_doppeltipp))
        }
        Text(
            hinweise.joinToString("\n"), color = Color.White.copy(0.65f),
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
        )
    }
}

/** Eine Schieber-Zeile: Name, Regler und Wert; ein Doppeltipp auf Name oder Wert setzt zurück. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GlowSchieber(
    regel: GlowModell.Def,
    wert: Int,
    onWert: (String, Int) -> Unit,
    onWertFertig: () -> Unit,
    onDoppel: () -> Unit,
) {
    // The bipolar flag affects two things: where the track fill starts and whether positive values
    // get a plus sign.
    val bipolar = regel.art == GlowModell.Art.BIPOLAR
    // pointerInput is keyed only by regel.id, so its gesture coroutine outlives recompositions.
    // Without these updated-state holders the double-tap would read the value and onDoppel from
    // the first composition. That onDoppel captures the old werte map, so it would write back
    // stale values for the other regulators.
    val aktuellerWert by rememberUpdatedState(wert)
    val aktuellesDoppel by rememberUpdatedState(onDoppel)
    // The same modifier is attached to both the name and the value text, so a double-tap on either
    // one resets.
    val zuruck = Modifier.pointerInput(regel.id) {
        // A double-tap on a regulator already at 0 does nothing, which avoids a redundant onSetze
        // call.
        detectTapGestures(onDoubleTap = { if (aktuellerWert != 0) aktuellesDoppel() })
    }
    Row(
        Modifier
            .padding(horizontal = 14.dp)
            .height(40.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            glowReglerName(regel.id),
            color = if (wert != 0) Color.White else Color.White.copy(0.75f),
            fontSize = 12.sp,
            fontWeight = if (wert != 0) FontWeight.Bold else FontWeight.Medium,
            modifier = Modifier.width(96.dp).then(zuruck),
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        // The slider shows the wert parameter, so the thumb only moves when the caller updates the
        // map from onWert. A drag position such as 12.6 is rounded to 13 and passed through
        // regel.klemme before it is reported.
        Slider(
            value = wert.toFloat(),
            onValueChange = { onWert(regel.id, regel.klemme(it.roundToInt())) },
            onValueChangeFinished = onWertFertig,
            valueRange = regel.min.toFloat()..regel.max.toFloat(),
            modifier = Modifier.weight(1f),
            colors = SliderDefaults.colors(
                thumbColor = Color.White, activeTrackColor = KameraFarben.lilaHell,
            ),
            track = { zustand ->
                // Bipolare Regler füllen von der Nullstelle aus, alle anderen vom Anfang.
                Canvas(Modifier.fillMaxWidth().height(4.dp)) {
                    // The positions are the fractions of the range mapped onto the canvas width.
                    val von = zustand.valueRange.start
                    val spanne = zustand.valueRange.endInclusive - von
                    // Worked example: range -50..50 on a 200px track with value 20. Here spanne is
                    // 100 and wertX is 200 × 70 / 100 = 140.
                    val wertX = size.width * (zustand.value - von) / spanne
                    // In the same example startX is 200 × 50 / 100 = 100, the zero point. A
                    // non-bipolar slider always fills from the left edge, so 30 on a 0..100 range
                    // fills 0..60.
                    val startX = if (bipolar) size.width * (0f - von) / spanne else 0f
                    val y = size.height / 2f
                    // The grey base line spans the full width. Its stroke equals the 4dp canvas
                    // height, so the track is a solid bar.
                    drawLine(Color.White.copy(0.25f), Offset(0f, y), Offset(size.width, y), size.height)
                    // min/max keep the fill correct on either side of zero. A value of -20 in the
                    // example gives wertX 60, so the segment runs 60..100.
                    drawLine(
                        KameraFarben.lilaHell,
                        Offset(minOf(startX, wertX), y), Offset(maxOf(startX, wertX), y), size.height,
                    )
                }
            },
        )
        // Negative numbers already carry their minus sign, and zero prints plain. Only positive
        // bipolar values get an explicit "+".
        Text(
            if (wert > 0 && bipolar) "+$wert" else "$wert",
            color = Color.White, fontSize = 12.sp, textAlign = TextAlign.End,
            modifier = Modifier.width(38.dp).then(zuruck),
        )
    }
}

/** Look-Kugel im Ring: das Vorschaubild des Looks, sonst ein Farbkreis mit der Look-Matrix als Filter. */
@Composable
fun LookKugel(
    look: KatalogLook,
    ausgewaehlt: Boolean,
    modifier: Modifier = Modifier,
) {
    // A fixed 54dp circle. The clip crops the preview image to the circle, and the border is
    // thicker and cyan when the look is selected.
    Box(
        modifier
            .size(54.dp)
            .clip(CircleShape)
            .border(
                if (ausgewaehlt) 3.dp else 1.dp,
                if (ausgewaehlt) KameraFarben.cyan else KameraFarben.glasRand,
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The look matrix becomes a Compose ColorFilter. It is built even when a preview exists
        // but is only used on the fallback circle.
        val filter = look.matrix?.let { ColorFilter.colorMatrix(ColorMatrix(it)) }
        // A preview image wins and is shown without the matrix. Otherwise the PROBE gradient is
        // drawn through the look's filter, so the circle shows how the look recolours a fixed
        // colour wheel. With no matrix, the wheel appears unfiltered.
        if (look.vorschau != null) {
            // Coil loads the preview asynchronously. Crop scaling fills the whole circle whatever
            // the image's aspect ratio.
            AsyncImage(
                model = look.vorschau, contentDescription = null,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
            )
        } else {
            Canvas(Modifier.fillMaxSize()) {
                drawCircle(PROBE, colorFilter = filter)
            }
        }
    }
}

/**
 * Category tabs sit on top and the looks of the open category sit below. A strength slider appears
 * only while a real look is selected. The selected look and its strength belong to the caller.
 * Only the open category is held here.
 */
@Composable
fun LooksRing(
    katalog: EditorKatalog,
    auswahl: String?,
    staerke: Float,
    onWahl: (String) -> Unit,
    onStaerke: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val lookKategorien = katalog.lookKategorien
    // The open category is recomputed whenever the catalogue version changes. It falls back from
    // the selected look's category to the first category, then to "angesagt". Because it uses
    // plain remember, it does not survive saved-state restore.
    var kategorie by remember(katalog.version) {
        mutableStateOf(
            katalog.look(auswahl)?.kategorie
                ?: lookKategorien.firstOrNull()?.id
                ?: "angesagt"
        )
    }
    // Looks der Kategorie; "none" steht immer mit im Ring.
    val looks = remember(katalog.version, kategorie) {
        // Looks are shown in catalogue order, filtered to the open category.
        val liste = katalog.looks.filter { it.kategorie == kategorie }
        // The "none" look is appended at the end only if the catalogue has it and the category
        // lacks it. Adding it twice would give the LazyRow below two items with the same key,
        // which it rejects.
        val ohne = katalog.look("none")
        if (ohne != null && liste.none { it.id == "none" }) liste + listOf(ohne) else liste
    }
    Column(
        modifier
            .fillMaxWidth()
            .glas(RoundedCornerShape(26.dp))
            .padding(vertical = 10.dp),
    ) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
        ) {
            // Tabs are keyed by category id. Labels prefer the local string resource and otherwise
            // use the server's category name.
            itemsIndexed(lookKategorien, key = { _, k -> k.id }) { _, kat ->
                val istAktiv = kat.id == kategorie
                Box(
                    Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            if (istAktiv) KameraFarben.lila.copy(alpha = 0.42f)
                            else Color.White.copy(alpha = 0.06f)
                        )
                        .border(
                            if (istAktiv) 1.dp else 0.5.dp,
                            if (istAktiv) KameraFarben.lilaHell else KameraFarben.glasRand,
                            RoundedCornerShape(14.dp),
                        )
                        .clickable { kategorie = kat.id }
                        .padding(horizontal = 9.dp, vertical = 10.dp),
                ) {
                    Text(
                        kategorieName(kat.id, kat.name),
                        color = if (istAktiv) Color.White else Color.White.copy(0.75f),
                        fontSize = 12.sp, fontWeight = if (istAktiv) FontWeight.Bold else FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        val listState = rememberLazyListState()
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            LazyRow(
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                contentPadding = PaddingValues(horizontal = 8.dp),
            ) {
                // Items are keyed by look id, and selection is matched by comparing each id with
                // auswahl. A tap reports only the id, so what a second tap on the selected look
                // does is up to the caller.
                items(looks, key = { it.id }) { look ->
                    LookKugel(
                        look, look.id == auswahl,
                        Modifier.clickable { onWahl(look.id) },
                    )
                }
            }
        }
        // With no selection, or with "none" selected, the whole strength row is left out.
        if (auswahl != null && auswahl != "none") {
            Row(
                Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.kam_staerke), color = Color.White.copy(0.8f),
                    fontSize = 12.sp,
                )
                // Without a valueRange the Material slider uses 0..1, so staerke is expected in
                // that range.
                Slider(
                    value = staerke,
                    onValueChange = onStaerke,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    colors = SliderDefaults.colors(
                        thumbColor = Color.White, activeTrackColor = KameraFarben.lilaHell,
                    ),
                )
                // The percentage is truncated, not rounded: a strength of 0.456 shows 45, and
                // 0.999 shows 99.
                Text(
                    "${(100 * staerke).toInt()}", color = Color.White, fontSize = 12.sp,
                    modifier = Modifier.width(32.dp),
                )
            }
        }
    }
}

/**
 * A sweep gradient around the centre. The first and last stops are the same colour, so the wheel
 * has no visible seam where the sweep begins.
 */
private val PROBE = Brush.sweepGradient(
    listOf(
        Color(0xFFE8B49A), Color(0xFF56E6FF), Color(0xFF3CE6A8),
        Color(0xFFFFD27A), Color(0xFFFF71CE), Color(0xFFE8B49A),
    )
)

/** Anzeigename eines Glow-Reglers; unbekannte Ids erscheinen unverändert. */
@Composable
fun glowReglerName(id: String): String = when (id) {
    "foundation"        -> stringResource(R.string.kam_glow_r_foundation)
    "brauen"            -> stringResource(R.string.kam_glow_r_brauen)
    "kontur"            -> stringResource(R.string.kam_glow_r_kontur)
    "lippen"            -> stringResource(R.string.kam_glow_r_lippen)
    "lidschatten"       -> stringResource(R.string.kam_glow_r_lidschatten)
    "zaehne"            -> stringResource(R.string.kam_glow_r_zaehne)
    "brauen_bogen"      -> stringResource(R.string.kam_glow_r_brauen_bogen)
    "brauen_hoehe"      -> stringResource(R.string.kam_glow_r_brauen_hoehe)
    "form"              -> stringResource(R.string.kam_glow_r_form)
    "kinn"              -> stringResource(R.string.kam_glow_r_kinn)
    "augen"             -> stringResource(R.string.kam_glow_r_augen)
    "glatt"             -> stringResource(R.string.kam_glow_r_glatt)
    "augen_farbe"       -> stringResource(R.string.kam_glow_r_augen_farbe)
    "augen_gross"       -> stringResource(R.string.kam_glow_r_augen_gross)
    "kontrast"          -> stringResource(R.string.kam_glow_r_kontrast)
    "lidschatten_farbe" -> stringResource(R.string.kam_glow_r_lidschatten_farbe)
    "augen_farbton"     -> stringResource(R.string.kam_glow_r_augen_farbton)
    "erroeten"          -> stringResource(R.string.kam_glow_r_erroeten)
    "lippen_farbe"      -> stringResource(R.string.kam_glow_r_lippen_farbe)
    "aufhellen"         -> stringResource(R.string.kam_glow_r_aufhellen)
    else                -> id
}

/**
 * Maps a group id to its display name. Several group ids match regulator ids but use separate
 * group resources. Unknown ids are returned unchanged.
 */
@Composable
fun glowGruppenName(id: String): String = when (id) {
    "foundation"  -> stringResource(R.string.kam_glow_foundation)
    "brauen"      -> stringResource(R.string.kam_glow_brauen)
    "kontur"      -> stringResource(R.string.kam_glow_kontur)
    "lippen"      -> stringResource(R.string.kam_glow_lippen)
    "lidschatten" -> stringResource(R.string.kam_glow_lidschatten)
    "zaehne"      -> stringResource(R.string.kam_glow_zaehne)
    "form"        -> stringResource(R.string.kam_glow_form)
    "augen"       -> stringResource(R.string.kam_glow_augen)
    "glatt"       -> stringResource(R.string.kam_glow_glatt)
    "kontrast"    -> stringResource(R.string.kam_glow_kontrast)
    "erroeten"    -> stringResource(R.string.kam_glow_erroeten)
    "aufhellen"   -> stringResource(R.string.kam_glow_aufhellen)
    else          -> id
}

/** Anzeigename einer Look-Kategorie; unbekannte Kategorien zeigen den Namen vom Server. */
@Composable
fun kategorieName(id: String, serverName: String): String = when (id) {
    "angesagt"     -> stringResource(R.string.kam_kat_angesagt)
    "schwarzweiss" -> stringResource(R.string.kam_kat_schwarzweiss)
    "life"         -> stringResource(R.string.kam_kat_life)
    "essen"        -> stringResource(R.string.kam_kat_essen)
    "limit"        -> stringResource(R.string.kam_kat_limit)
    "retro"        -> stringResource(R.string.kam_kat_retro)
    "portraet"     -> stringResource(R.string.kam_kat_portraet)
    "landschaft"   -> stringResource(R.string.kam_kat_landschaft)
    else           -> serverName
}
