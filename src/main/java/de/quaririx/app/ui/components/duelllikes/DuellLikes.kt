/*
 * Draws one like button with a counter under each half of a duel video area and animates hearts
 * rising above each button. DuellLikeEbene reloads the left room through a Hilt view model every
 * 15 seconds and reads per-battle state from DuellLikeZentrale. It draws nothing unless
 * DuellLikeRechnung.aktivFuer allows the battle. Heart events from DuellLikeZentrale.herzen are
 * matched to the left or right room and become SteigHerz entries in a per-side state list.
 * DuellLikeSeite draws one side's list, and SteigHerzBild animates one heart, then removes it from
 * its list.
 */
package de.quaririx.app.ui.components.duelllikes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.ui.components.herzleiste.HerzleisteRechnung
import kotlinx.coroutines.delay
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Duell-Likes: EIN Like-Knopf pro Bildhälfte unter dem jeweiligen Video, mit
 * aufsteigenden Herzen. Ob sie gezeigt werden, entscheidet [DuellLikeRechnung].
 */

/** Abgleich-Takt: der Stand des linken Raums wird alle 15 Sekunden neu geladen. */
private const val DUELL_LIKES_ABGLEICH_MS = 15_000L

/**
 * Tint of both like icons and first entry of the heart palette.
 */
private val HerzRot = Color(0xFFFF2D55)
/**
 * Makes the hearts rise quickly at first and slow down near the top.
 */
private val SteigEasing = CubicBezierEasing(0.25f, 0.6f, 0.4f, 1f)
/**
 * Each new heart gets one colour from this list at random.
 */
private val HerzFarben = listOf(
    HerzRot, Color(0xFFFF6B8A), Color(0xFFFF8FB1), Color(0xFFE0245E), Color(0xFFFFB3C7),
)
/**
 * Width of each side column; the left column's position subtracts it so its right edge ends beside
 * the middle.
 */
internal val SpaltenBreite = 52.dp

/** Ob die Duell-Likes für [battleId] gerade aktiv sind; ohne Battle `false`. */
@Composable
fun rememberDuellLikesAktiv(battleId: String?): Boolean {
    // A battle with no entry in the shared map is checked against a default DuellLikeStand.
    val staende by DuellLikeZentrale.staende.collectAsState()
    if (battleId == null) return false
    return DuellLikeRechnung.aktivFuer(staende[battleId] ?: DuellLikeStand(), battleId)
}

/**
 * Likes beider Seiten eines Duells: pro Seite ein Like-Knopf mit Zähler und
 * aufsteigenden Herzen. Wird nichts gerendert, wenn eine Kennung leer ist oder
 * [DuellLikeRechnung.aktivFuer] die Likes für das Battle nicht freigibt.
 */
@Composable
fun DuellLikeEbene(
    battleId: String,
    linksRaum: String,
    rechtsRaum: String,
    /** Ober- und Unterkante des Duell-Videobereichs. */
    top: Dp,
    bottom: Dp,
    anbindung: DuellLikeAnbindung,
    modifier: Modifier = Modifier,
) {
    // A blank id or room returns before any polling starts.
    if (battleId.isBlank() || linksRaum.isBlank() || rechtsRaum.isBlank()) return
    val vm: DuellLikesViewModel = hiltViewModel()
    // Restarts when battleId or linksRaum changes and ends when the layer leaves composition; only
    // the left room is loaded.
    LaunchedEffect(battleId, linksRaum) {
        while (true) {
            vm.laden(linksRaum)
            delay(DUELL_LIKES_ABGLEICH_MS)
        }
    }
    val staende by DuellLikeZentrale.staende.collectAsState()
    val stand = staende[battleId] ?: DuellLikeStand()
    // Effects above stay active even when the layer is hidden here, so the state keeps refreshing
    // while likes are off.
    if (!DuellLikeRechnung.aktivFuer(stand, battleId)) return

    // A bottom above top gives height zero, not a negative size.
    val hoehe = (bottom - top).coerceAtLeast(0.dp)
    // Flache Ebene: kompakte Darstellung ohne Herzen.
    val kompakt = hoehe < 160.dp
    // rememberUpdatedState: der langlebige Herzen-Sammler unten liest so stets die
    // aktuelle Anbindung und den aktuellen Kompakt-Zustand.
    val aktuell by rememberUpdatedState(anbindung)
    val kompaktAktuell by rememberUpdatedState(kompakt)
    // Keyed by battleId, so a new battle starts with empty heart lists.
    val linksHerzen = remember(battleId) { mutableStateListOf<SteigHerz>() }
    val rechtsHerzen = remember(battleId) { mutableStateListOf<SteigHerz>() }
    // Not keyed, so heart ids keep counting upward across battles and stay unique keys.
    var herzFolge by remember { mutableLongStateOf(0L) }

    // Herzen aus oder kompakt: vorhandene Herzen entfernen.
    LaunchedEffect(anbindung.herzenAus, kompakt) {
        // Runs whenever either key changes but clears only when hearts are off or the layer is
        // compact.
        if (anbindung.herzenAus || kompakt) {
            linksHerzen.clear()
            rechtsHerzen.clear()
        }
    }

    // Lässt 1-5 Herzen auf einer Seite aufsteigen, höchstens 24 gleichzeitig.
    fun schub(liste: MutableList<SteigHerz>, anzahl: Int) {
        // Reads the updated-state values because schub runs inside the long-running collector.
        if (aktuell.herzenAus || kompaktAktuell) return
        // The count is clamped, e.g. anzahl 0 gives 1 heart and anzahl 9 gives 5.
        repeat(anzahl.coerceIn(1, 5)) {
            // Drops the oldest heart first; its SteigHerzBild leaves composition with it.
            if (liste.size >= 24) liste.removeAt(0)
            // Mehrheit klein, einzelne groessere.
            val gross = Math.random().toFloat() < 0.35f
            // Large hearts are 24 to 34 dp and small ones 12 to 20 dp. Drift spans ±11, start
            // offset ±18, and duration 1600 to 2699 ms.
            herzFolge += 1
            liste += SteigHerz(
                id = herzFolge,
                groesse = (if (gross) 24f + Math.random().toFloat() * 10f
                    else 12f + Math.random().toFloat() * 8f).dp,
                drift = (Math.random().toFloat() - 0.5f) * 22f,
                versatz = (Math.random().toFloat() - 0.5f) * 36f,
                dauerMs = 1600 + (Math.random().toFloat() * 1100).toInt(),
                farbe = HerzFarben[(Math.random().toFloat() * HerzFarben.size).toInt().coerceIn(0, HerzFarben.size - 1)],
            )
        }
    }

    // Restarts when the battle or either room changes. Events for other battles or rooms are
    // ignored, and room names are compared without case.
    LaunchedEffect(battleId, linksRaum, rechtsRaum) {
        DuellLikeZentrale.herzen.collect { herz ->
            if (herz.battleId != battleId) return@collect
            if (herz.roomId.equals(linksRaum, ignoreCase = true)) {
                schub(linksHerzen, herz.anzahl)
            } else if (herz.roomId.equals(rechtsRaum, ignoreCase = true)) {
                schub(rechtsHerzen, herz.anzahl)
            }
        }
    }

    // Shifted down by top and sized to the video span, so the columns sit inside the video area.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = top)
            .height(hoehe),
    ) {
        // Jede Spalte sitzt an der Bildmitte, 4 dp vom Spalt zwischen den Hälften.
        val halbe = maxWidth / 2
        // With width 400 dp, halbe is 200 dp. The left column then spans 144 to 196 dp and the
        // right column starts at 204 dp.
        DuellLikeSeite(
            zaehler = stand.zaehler(linksRaum),
            herzen = linksHerzen,
            raum = linksRaum,
            kompakt = kompakt,
            onLike = {
                DuellLikeZentrale.eigenerTipp(battleId, linksRaum)
                aktuell.onLike(linksRaum)
            },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = halbe - SpaltenBreite - 4.dp),
        )
        DuellLikeSeite(
            zaehler = stand.zaehler(rechtsRaum),
            herzen = rechtsHerzen,
            raum = rechtsRaum,
            kompakt = kompakt,
            onLike = {
                DuellLikeZentrale.eigenerTipp(battleId, rechtsRaum)
                aktuell.onLike(rechtsRaum)
            },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = 4.dp + halbe),
        )
    }
}

/**
 * Draws one side: rising hearts in the upper area and the button with its counter at the bottom.
 * Normal mode uses 78 % of the height and leaves 64 dp below. Compact mode uses the full height
 * with 6 dp below.
 */
@Composable
private fun DuellLikeSeite(
    zaehler: Long,
    herzen: MutableList<SteigHerz>,
    raum: String,
    kompakt: Boolean,
    onLike: () -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .width(SpaltenBreite)
            // Kompakt direkt am Video unten (kein 64-dp-Freiraum darunter).
            .fillMaxHeight(if (kompakt) 1f else 0.78f)
            .padding(bottom = if (kompakt) 6.dp else 64.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Kompakt-Modus: keine Herzen.
        if (!kompakt) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                val density = LocalDensity.current
                // Steighöhe: ganze Spalte abzüglich des Platzes für Knopf und Zähler.
                val hoehePx = with(density) { (maxHeight - 56.dp).coerceAtLeast(0.dp).toPx() }
                // Iterates over a copy because finished hearts remove themselves from the list.
                // key ties each heart's animation to its id, so removing one heart does not
                // restart the others.
                for (herz in herzen.toList()) {
                    key(herz.id) {
                        SteigHerzBild(this, herz, hoehePx, { herzen.removeAll { it.id == herz.id } })
                    }
                }
            }
        }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(Color.Black.copy(alpha = 0.38f), CircleShape)
                    .clickable(onClickLabel = "Like $raum", role = Role.Button, onClick = onLike),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Filled.Favorite,
                    contentDescription = "Like $raum",
                    modifier = Modifier.size(22.dp),
                    tint = HerzRot,
                )
            }
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(9.dp))
                    .padding(horizontal = 6.dp, vertical = 1.dp),
            ) {
                // The count is shortened by HerzleisteRechnung.kurz so it fits on one line.
                Text(
                    text = HerzleisteRechnung.kurz(zaehler),
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }
}

/**
 * Animates t from 0 to 1 over dauerMs with the rising easing, then calls fertig, which removes the
 * heart from its side's list.
 */
@Composable
private fun SteigHerzBild(
    scope: BoxScope,
    herz: SteigHerz,
    hoehePx: Float,
    fertig: () -> Unit,
) {
    val t = remember { Animatable(0f) }
    LaunchedEffect(herz.id) {
        t.animateTo(1f, tween(herz.dauerMs, easing = SteigEasing))
        fertig()
    }
    val density = LocalDensity.current
    with(scope) {
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp)
                .offset {
                    // The lambda reads t during layout, so each frame moves the heart without
                    // recomposing. It drifts sideways by drift·p plus versatz and wobbles by up to
                    // ±5 dp. It rises by p·hoehePx, e.g. p 0.5 with 600 px gives −300 px.
                    val p = t.value
                    val x = herz.drift * p + herz.versatz
                    IntOffset(
                        with(density) { (sin(9f * p) * 5f + x).dp.toPx() }.roundToInt(),
                        (-p * hoehePx).roundToInt(),
                    )
                }
                .size(herz.groesse)
                .graphicsLayer {
                    val p = t.value
                    // Fully opaque until p 0.7, then fades linearly, e.g. p 0.85 gives 0.5 and p 1
                    // gives 0.
                    alpha = if (p < 0.7f) 1f else (1f - (p - 0.7f) / 0.3f).coerceIn(0f, 1f)
                    // Grows from 0.4 to full size over the first 12 % of the rise, e.g. p 0.06
                    // gives 0.7.
                    val s = if (p < 0.12f) 0.4f + (p / 0.12f) * 0.6f else 1f
                    scaleX = s
                    scaleY = s
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                Icons.Filled.Favorite,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                tint = herz.farbe,
            )
        }
    }
}
