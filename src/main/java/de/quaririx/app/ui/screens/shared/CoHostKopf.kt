package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Gemeinsamer Zustand der Video-Co-Host-Kacheln: Kachelkanten, Bezugswert und Player-Oberkante.
 */
@Stable
class CoHostKopf {
    /** Kachelkanten je Schlüssel. */
    internal val kanten = mutableStateMapOf<Any, Float>()

    /** Bezugswert und Player-Oberkante; null, solange unbekannt. */
    internal var bezug by mutableStateOf<Float?>(null)
    /**
     * Both values are Compose state, so composables that read them recompose on every write,
     * including a reset to null.
     */
    internal var playerOben by mutableStateOf<Float?>(null)

    companion object {
        val MINDEST = 78.dp
        val ABSTAND = 8.dp
    }
}

/** Hoechste Oberkante, bis zu der der Bildschirm unter den Kopf rutschen darf. */
val BILDSCHIRM_OBEN_HOECHST = 240.dp

@Composable
fun rememberCoHostKopf() = remember { CoHostKopf() }

/**
 * Meldet die Unterkante dieses Elements im Fenster an [kopf]. Verschwindet das
 * Element, wird seine Kante wieder entfernt.
 */
fun Modifier.coHostKopfElement(kopf: CoHostKopf): Modifier = composed {
    // Unique key per element, so several elements can report into the same map without overwriting
    // each other's edge.
    val ich = remember { Any() }
    // Keyed on kopf: on leaving composition or a kopf change, the edge is removed from the
    // instance it was written to.
    DisposableEffect(kopf) { onDispose { kopf.kanten.remove(ich) } }

    onGloballyPositioned {
        if (it.size.height > 0)
            // The bottom-left corner in window coordinates is the element's lower edge.
            kopf.kanten[ich] = it.localToWindow(Offset(0f, it.size.height.toFloat())).y
        else // ohne Hoehe darf seine Kante nicht stehen bleiben
            kopf.kanten.remove(ich)
    }
}

/** Meldet die Oberkante des Rasters im Fenster als Bezug an [kopf]. */
fun Modifier.coHostRasterBezug(kopf: CoHostKopf): Modifier = onGloballyPositioned {
    kopf.bezug = it.positionInWindow().y
}

/** Meldet die Oberkante des Bildschirms im Fenster an [kopf]. */
fun Modifier.bildschirmBezug(kopf: CoHostKopf): Modifier = onGloballyPositioned {
    kopf.playerOben = it.positionInWindow().y
}

/** Oberkante des Rasters: Statusleiste (nie negativ) plus Mindestabstand, Pixel. */
fun coHostRasterObenFestPx(seiten: Float, raster: Float): Float =
    raster + if (seiten < 0) 0f else seiten

/**
 * Oberkante des Rasters aus der tiefsten Kopfkante relativ zum Bezug, Pixel;
 * nie ueber [mindest]. Ohne Kante gilt [mindest].
 */
fun coHostRasterObenPx(kante: Float?, bezug: Float?, abstand: Float, mindest: Float): Float =
    when (kante) {
        null -> mindest
        else -> maxOf(mindest, kante - (bezug ?: 0f) + abstand)
    }

@Composable
fun CoHostKopf.rasterOben(): Dp = with(LocalDensity.current) {
    coHostRasterObenFestPx(
        WindowInsets.statusBars.getTop(this).toFloat(),
        CoHostKopf.MINDEST.toPx(),
    ).toDp()
}

/**
 * Oberkante des Bildschirms, Pixel: tiefste Kopfkante relativ zum Bildschirm
 * plus Abstand, zwischen [raster] und [ohne] gehalten. Ohne Kante gilt [raster].
 */
fun bildschirmObenPx(seiten: Float?, spieler: Float?, raster: Float, abstand: Float, ohne: Float) =
    when (val seite = seiten) {
        null -> raster
        else -> (seite - (spieler ?: 0f) + abstand).coerceIn(raster, maxOf(raster, ohne))
    }

@Composable
fun CoHostKopf.bildschirmOben(): Dp {
    val density = LocalDensity.current
    val raster = with(density) { rasterOben().toPx() }
    val abstand = with(density) { CoHostKopf.ABSTAND.toPx() }
    val ohne = with(density) { BILDSCHIRM_OBEN_HOECHST.toPx() }

    return with(density) {
        // The largest y is the lowest edge on screen.
        bildschirmObenPx(kanten.values.maxOrNull(), playerOben, raster, abstand, ohne).toDp()
    }
}
