package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Abstand zwischen den Stats (horizontal), in dp. */
private val STAT_ABSTAND = 6.dp

/**
 * Kompakte Darstellung großer Statistiken:
 * bis 999 ganz, darüber abgekürzt — `>= 10`-Werte ohne Komma
 * (`12K`), darunter eine Nachkommastelle (`1,5K`), sofern sie nicht 0 ist.
 */
fun statKompakt(wert: Long): String {
    // Negative Werte: Vorzeichen + abgekürzter Betrag.
    if (wert < 0) return "-" + statKompakt(if (wert == Long.MIN_VALUE) Long.MAX_VALUE else -wert)
    if (wert < 1_000) return wert.toString()
    val stufen = listOf(
        1_000L to "K",
        1_000_000L to "M",
        1_000_000_000L to "B",
        1_000_000_000_000L to "T",
    )
    // At least the "K" tier always matches here because wert is at least 1000, so last never
    // throws. Values from 1000T upward stay in "T", for example "1500T".
    val (teiler, zeichen) = stufen.last { wert >= it.first }
    val ganze = wert / teiler
    // From ten units upward the remainder is dropped, so 12_345 becomes "12K".
    if (ganze >= 10) return "$ganze$zeichen"
    // Tenths are truncated, not rounded. 1_540 gives ganze 1 and zehntel 540 / 100 = 5, so "1,5K".
    // 1_999 gives "1,9K", and 999_999 gives "999K".
    val zehntel = (wert % teiler) / (teiler / 10)
    return if (zehntel == 0L) "$ganze$zeichen" else "$ganze,$zehntel$zeichen"
}

/** Ganzzahl-Variante von [statKompakt]. */
fun statKompakt(wert: Int): String = statKompakt(wert.toLong())

/** Das Emoji einer Stat-Pille, einzeilig in 11 sp. */
@Composable
fun StatEmoji(emoji: String) {
    Text(emoji, fontSize = 11.sp, softWrap = false, maxLines = 1)
}

/** Schrift-Abstufung der Leiste: 11 → 9 sp in 0.5er-Schritten. */
val StatSchriftStufen: List<Float> = listOf(11f, 10.5f, 10f, 9.5f, 9f)

/** Schatten für die weiße Wert-Anzeige, damit sie auch auf hellen Bildern lesbar bleibt. */
private val StatSchatten = TextStyle(shadow = Shadow(color = Color.Black, offset = Offset.Zero, blurRadius = 3f))

@Composable
internal fun StatPilleInhalt(pille: StatPille, schriftSp: Float) {
    val onClick = pille.onClick
    val beschreibung = pille.beschreibung
    // Mindesthöhe 22 dp, Breite nach Inhalt.
    val basis = Modifier.wrapContentWidth().heightIn(min = 22.dp)
    // clip comes before clickable so the ripple follows the rounded shape. The padding after it
    // lies inside the touch area.
    val polster = if (onClick != null) {
        // Klickbarer Stat: abgerundetes Klickfeld mit etwas Polster.
        Modifier.clip(RoundedCornerShape(10.dp))
            .clickable(onClickLabel = beschreibung, onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 4.dp)
    } else {
        Modifier.padding(horizontal = 2.dp, vertical = 4.dp)
    }
    val pilleModifier = basis.then(polster)
        // Zugänglichkeit: TalkBack liest Symbol und Zahl als "Beschreibung: Wert".
        .semantics(mergeDescendants = false) { contentDescription = "$beschreibung: ${pille.wert}" }
    // Symbol links, Zahl rechts daneben, vertikal mittig.
    Row(
        pilleModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),
    ) {
        pille.symbol()
        // Visible overflow with softWrap off never cuts or wraps the value. The measured stage
        // widths rely on this.
        Text(
            text = pille.wert,
            color = Color.White,
            fontSize = schriftSp.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
            style = StatSchatten,
        )
    }
}

/**
 * Die Stats-Leiste: misst alle Pillen je Stufe aus [StatSchriftStufen], wählt über
 * [statsSchriftWahl] die größte Stufe, bei der alles in eine Zeile passt, und bricht
 * sonst bei der kleinsten Stufe mit einer FlowRow um. Der Inhalt wird zentriert platziert.
 */
@Composable
fun StatsLeiste(
    pillen: List<StatPille>,
    modifier: Modifier = Modifier,
) {
    SubcomposeLayout(modifier.padding(horizontal = 4.dp, vertical = 3.dp)) { constraints ->
        val abstand = STAT_ABSTAND.roundToPx()
        // Width is left unbounded so each pill reports its natural single-line width.
        val messConstraints = Constraints(maxHeight = constraints.maxHeight)
        // Gesamtbreite aller Pillen samt Abständen je Schrift-Stufe.
        val breitenJeStufe = StatSchriftStufen.map { sp ->
            val messungen = subcompose("mess$sp") {
                // Each stage composes into its own slot key. These placeables are only measured
                // for their widths and never placed.
                pillen.forEach { StatPilleInhalt(it, sp) }
            }.map { it.measure(messConstraints) }
            // For n pills there are n - 1 gaps. An empty list measures 0, so the first stage fits
            // and nothing wraps.
            val gesamt = messungen.sumOf { it.width } + abstand * maxOf(messungen.size - 1, 0)
            sp to gesamt.toFloat()
        }
        val (schriftSp, umbruch) = statsSchriftWahl(breitenJeStufe, constraints.maxWidth.toFloat())
        val sichtbar = subcompose("zeige") {
            if (umbruch) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(STAT_ABSTAND, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    pillen.forEach { StatPilleInhalt(it, schriftSp) }
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(STAT_ABSTAND, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    pillen.forEach { StatPilleInhalt(it, schriftSp) }
                }
            }
        }.map { it.measure(constraints.copy(minWidth = 0)) }

        // A missing child gives width 0, which is then raised to minWidth. The child was measured
        // with minWidth 0, so any extra room is split evenly on both sides.
        val w = (sichtbar.maxOfOrNull { it.width } ?: 0)
            .coerceIn(constraints.minWidth, constraints.maxWidth)
        val h = (sichtbar.maxOfOrNull { it.height } ?: 0)
            .coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(w, h) {
            sichtbar.forEach { m ->
                m.placeRelative((w - m.width) / 2, (h - m.height) / 2) // zentriert
            }
        }
    }
}

/**
 * Wählt die **größte Schrift-Stufe, bei der alles noch in EINER Zeile** passt.
 * [breiteJeStufe]: (Schriftgröße sp, Gesamtbreite px inkl. Abständen). Passt keine Stufe,
 * wird die kleinste Stufe gewählt und umgebrochen (zweiter Wert `true`); ist die Liste leer,
 * gilt die letzte Stufe aus [StatSchriftStufen].
 */
fun statsSchriftWahl(breiteJeStufe: List<Pair<Float, Float>>, monitorBreitePx: Float): Pair<Float, Boolean> {
    // Sorting makes the result independent of input order. The first fit is the largest stage.
    val absteigend = breiteJeStufe.sortedByDescending { it.first }
    absteigend.firstOrNull { it.second <= monitorBreitePx }?.let { return it.first to false }
    // An empty input falls back to the smallest configured stage.
    val kleinste = absteigend.lastOrNull()?.first ?: StatSchriftStufen.last()
    return kleinste to true
}

/**
 * Verteilt die Stats **von links** auf Zeilen: eine Zeile nimmt Einträge auf, solange ihre
 * Breite samt [abstand] [verfuegbar] nicht übersteigt; was nicht mehr passt, beginnt eine
 * neue Zeile. Liefert die Zeilen als Listen von Stat-Indizes.
 */
fun statsZeilen(breiten: List<Float>, verfuegbar: Float, abstand: Float): List<List<Int>> {
    val zeilen = mutableListOf<MutableList<Int>>()
    var breite = 0f
    breiten.forEachIndexed { i, b ->
        val zeile = zeilen.lastOrNull()
        // The first entry of a row has no gap in front of it.
        breite = if (zeile.isNullOrEmpty()) b else breite + abstand + b
        // An empty row always takes the entry, even one wider than verfuegbar, so an oversized
        // entry gets a row of its own. With breiten 50, 50, 50, verfuegbar 120 and abstand 6, the
        // widths are 50, then 106, then 162 > 120, giving [[0, 1], [2]].
        if (zeile == null || zeile.isEmpty() || breite <= verfuegbar) {
            zeile?.add(i) ?: zeilen.add(mutableListOf(i))
        } else {
            zeilen.add(mutableListOf(i))
            // The new row's width starts at this entry alone, with no gap.
            breite = b
        }
    }
    return zeilen
}
