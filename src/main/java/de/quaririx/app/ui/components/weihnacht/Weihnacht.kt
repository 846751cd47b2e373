/*
 * Draws the seasonal Christmas layers: falling snow, a garland of lights and an advent hint above
 * the navigation bar, along with a settings row that switches snow on and off. Every public
 * composable returns without drawing when rememberWeihnachtSaison gives null. The snow switch is
 * shared state: all three read WeihnachtStatus.schneeAus, and only the settings row writes it. The
 * snow and the garland are driven by a float time state that weihnachtZeitTakt advances on a fixed
 * tick; the Canvas reads that state, so each tick only redraws. The hint is positioned from two
 * measurements: the bottom of this layer in the window and the top of the feed bar.
 */
package de.quaririx.app.ui.components.weihnacht

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.bewegungReduziert
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Ob die Lichterkette oben am Bildschirm hängt; der Bereich unter der Navigation setzt es je
 * Route ([weihnachtGirlandeAufRoute]).
 */
val localWeihnachtGirlandeOben = compositionLocalOf { false }

/** Routen, auf denen die Lichterkette oben hängt: die Hauptreiter. */
private val GirlandenRouten = setOf("main", "feed", "community", "streams", "clips", "chats", "profile", "universe", "trending")

/** Die Lichterkette hängt nur auf den Hauptreitern, nicht über Vollbild-Ansichten. */
fun weihnachtGirlandeAufRoute(route: String?): Boolean = route?.substringBefore('/') in GirlandenRouten

/** Bildtakt der Schnee-Animation. */
private const val TAKT_MS = 33L

/**
 * Weihnachts-Schicht über dem Inhalt der Hauptansicht: Schneefall, Lichterkette und der
 * Adventshinweis über der Navbar ([feedBarTopPx]). Außerhalb der Saison zeichnet sie nichts.
 */
@Composable
fun WeihnachtHauptOverlay(
    currentRoute: String?,
    feedBarTopPx: State<Float>,
) {
    // Outside the season nothing below runs, including the hint effect.
    val saison = rememberWeihnachtSaison() ?: return
    val context = LocalContext.current
    val schneeAus by WeihnachtStatus.schneeAus.collectAsState()
    val tag = WeihnachtStatus.tag.collectAsState()
    // The garland needs both the composition local and a main route. A route such as "feed/42" is
    // cut at the first slash to "feed" and matches.
    val girlande = localWeihnachtGirlandeOben.current && weihnachtGirlandeAufRoute(currentRoute)

    // Unterkante dieser Ebene im Fenster; der Hinweis wartet, bis sie gemessen ist.
    val boxUntenPx = remember { mutableFloatStateOf(0f) }
    // This visibility flag is shared: the teaser effect and the hint content both receive it.
    val sichtbar = remember { mutableStateOf(false) }
    // The bar position counts as unknown (null) until its top is above 0.
    val balken = remember(feedBarTopPx) { derivedStateOf<Float?> { feedBarTopPx.value.takeIf { it > 0f } } }
    // The hint effect runs for a long time, so it reads the derived bar state through this wrapper
    // and still sees a new one without restarting.
    val hindernis = rememberUpdatedState(balken)
    // The effect restarts only when the season or the context changes.
    LaunchedEffect(saison, context) {
        adventHinweisTeaser(context, saison, tag, boxUntenPx, hindernis, sichtbar)
    }

    Box(
        Modifier
            .fillMaxSize()
            .onGloballyPositioned { boxUntenPx.floatValue = it.boundsInWindow().bottom },
    ) {
        if (saison.schnee && !schneeAus) Schneefall(seed = 24)
        if (saison.lichterkette && girlande) Lichterkette(Modifier.align(Alignment.TopCenter).statusBarsPadding())
        // Der Hinweis steht knapp über der Navbar.
        val dichte = LocalDensity.current
        // Without a known bar, the hint sits 96dp from the bottom. Otherwise the gap is the layer
        // bottom minus the bar top, plus 8dp. With a bottom at 2000px, a bar top at 1850px and a
        // density of 2.5, that gives 60dp + 8dp = 68dp.
        val abstandUnten = with(dichte) {
            val oben = balken.value ?: return@with 96.dp
            (boxUntenPx.floatValue - oben).coerceAtLeast(0f).toDp() + 8.dp
        }
        AnimatedVisibility(
            visible = sichtbar.value,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 12.dp, end = 12.dp, bottom = abstandUnten),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            with(AdventHinweisContent(context, sichtbar)) { Content() }
        }
    }
}

/** Weihnachts-Schicht des Hosts: nur der Schneefall, ohne Kette und Hinweis. */
@Composable
fun WeihnachtHostOverlay() {
    val saison = rememberWeihnachtSaison() ?: return
    val schneeAus by WeihnachtStatus.schneeAus.collectAsState()
    // The host layer draws nothing when the season has no snow or the user has turned snow off.
    if (!saison.schnee || schneeAus) return
    Box(Modifier.fillMaxSize()) { Schneefall(seed = 7) }
}

/** Einstellungszeile: Schneeflocken an/aus; nur während der Saison mit Schnee sichtbar. */
@Composable
fun WeihnachtSchneeSchalterZeile() {
    val saison = rememberWeihnachtSaison() ?: return
    if (!saison.schnee) return
    val context = LocalContext.current
    val schneeAus by WeihnachtStatus.schneeAus.collectAsState()
    // The row click and the switch both write the inverse of their new "on" value, so either one
    // toggles the same stored flag.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { WeihnachtStatus.setSchneeAus(context, !schneeAus) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("❄  Schneeflocken", color = bwText, fontSize = 15.sp, modifier = Modifier.weight(1f))
        Switch(
            checked = !schneeAus,
            onCheckedChange = { an -> WeihnachtStatus.setSchneeAus(context, !an) },
            colors = SwitchDefaults.colors(checkedTrackColor = bwAccent),
        )
    }
}

/** Fallender Schnee über die ganze Fläche; ruht, wenn Bewegung reduziert ist. */
@Composable
private fun BoxScope.Schneefall(seed: Int) {
    // With reduced motion, the function returns before any state or timer is created.
    if (bewegungReduziert()) return
    val flocken = remember(seed) { Flocken(seed) }
    val zeit = remember { mutableFloatStateOf(0f) }
    // The tick runs for as long as the snow stays composed; only the Canvas reads zeit.
    LaunchedEffect(Unit) { weihnachtZeitTakt(TAKT_MS, zeit) }
    Canvas(Modifier.matchParentSize()) {
        val t = zeit.floatValue
        for (i in 0 until flocken.n) {
            // Jede Flocke fällt in ihrem Tempo und pendelt um ihre Spalte.
            val y = ((flocken.start[i] + t * flocken.tempo[i]) % 1f) * size.height
            val pendel = sin(t * 1.3f + flocken.phase[i]) * flocken.schwung[i]
            // Adding 1 before % keeps a leftward swing in range: an x of 0.05 with a swing of -0.1
            // becomes 0.95, on the right edge.
            val x = ((flocken.x[i] + pendel + 1f) % 1f) * size.width
            val farbe = if (flocken.eis[i]) Color(0xE6D6F0FF) else Color(0xE6FFFFFF)
            val r = flocken.groesse[i].dp.toPx()
            if (flocken.kristall[i]) {
                // A crystal gets half the radius of a dot, and its angle grows with time at its
                // own rate.
                kristall(Offset(x, y), r / 2f, flocken.dreh[i] * t, farbe)
            } else {
                drawCircle(farbe, radius = r, center = Offset(x, y))
            }
        }
    }
}

/** Sechsarmiger Eiskristall um [mitte], um [grad] gedreht. */
private fun DrawScope.kristall(mitte: Offset, radius: Float, grad: Float, farbe: Color) {
    rotate(grad, mitte) {
        for (k in 0 until 6) {
            // Six arms spaced π/3 radians (60°) apart.
            val w = (k * PI / 3).toFloat()
            val ende = Offset(mitte.x + cos(w) * radius, mitte.y + sin(w) * radius)
            drawLine(farbe, mitte, ende, strokeWidth = radius / 6f)
        }
    }
}

/** Farben der Lichterkette, der Reihe nach. */
private val KettenFarben = listOf(Color(0xFFFF4D5E), Color(0xFFFFD27A), Color(0xFF3CE6A8), Color(0xFF56B4FF))

/** Lichterkette: ein durchhängender Draht mit Birnen, die abwechselnd glimmen. */
@Composable
private fun Lichterkette(modifier: Modifier) {
    val zeit = remember { mutableFloatStateOf(0f) }
    val ruhig = bewegungReduziert()
    // With reduced motion, time stays at 0, so the garland is drawn still with fixed glow values.
    // Otherwise it ticks at three times the snow interval.
    LaunchedEffect(ruhig) { if (!ruhig) weihnachtZeitTakt(TAKT_MS * 3, zeit) }
    Canvas(modifier.fillMaxWidth().height(28.dp)) {
        // There are 14 segments and 15 wire points; bulbs hang at the middle of each of the 14
        // segments.
        val anzahl = 14
        val schritt = size.width / anzahl
        val durchhang = 10.dp.toPx()
        var vorher: Offset? = null
        for (i in 0..anzahl) {
            val x = i * schritt
            // The squared sine runs from 0 to 1 and is 0 at x = 0, one third, two thirds and the
            // full width. This gives three dips, each between 4dp and 14dp from the top.
            val y = 4.dp.toPx() + durchhang * sin((x / size.width) * PI.toFloat() * 3f).let { it * it }
            val punkt = Offset(x, y)
            vorher?.let { drawLine(Color(0xFF2E3A2E), it, punkt, strokeWidth = 1.5f.dp.toPx()) }
            vorher = punkt
            if (i < anzahl) {
                val farbe = KettenFarben[i % KettenFarben.size]
                // The glow runs from 0.55 to 1.0. Adding i shifts the phase of each bulb, so
                // neighbours glow at different times.
                val glimm = 0.55f + 0.45f * ((sin(zeit.floatValue * 2f + i) + 1f) / 2f)
                val birne = Offset(x + schritt / 2f, y + 6.dp.toPx())
                // A faint 7dp halo sits behind a 3.5dp core, and both follow the same glow value.
                drawCircle(farbe.copy(alpha = 0.25f * glimm), radius = 7.dp.toPx(), center = birne)
                drawCircle(farbe.copy(alpha = glimm), radius = 3.5f.dp.toPx(), center = birne)
            }
        }
    }
}
