/*
 * Shows the host session's video track as a 3:4 portrait tile that the user can drag and
 * pinch-resize over the available area, and reports the tile's placement back to the host session.
 * The composable starts from the last reported `RealityLage` or a default and keeps its own dp
 * state. Gestures pass through `realityKachelZiehen`, while display and every report pass through
 * `realityEinrasten`, which snaps the tile to margins or the centre. Reports carry ende=false
 * during a gesture and ende=true on release or when the area size changes. Visibility goes to
 * `realityLageSichtbar` and is false whenever the tile is not drawn.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.streaming.LiveKitHostSession
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.LocalVideoTrack
import livekit.org.webrtc.RendererCommon
import kotlin.math.abs
import kotlin.math.min

/**
 * Catch distance in dp: an edge closer than this to a guide snaps onto it, and exactly this far
 * does not, because the comparisons are strict.
 */
const val REALITY_FANG_DP = 10f

/**
 * Margin in dp between the area's edges and the snap guides, also used to place the drawn guide
 * lines.
 */
const val REALITY_RAND_DP = 12f

@Composable
fun HostRealityLageKachel(
    host: LiveKitHostSession,
    modifier: Modifier,
) {
    val track by host.realityWelt.collectAsState()
    // Reports the tile as hidden when it leaves composition. A null track returns before the
    // `SideEffect`, so no true is reported then.
    DisposableEffect(host) { onDispose { host.realityLageSichtbar(false) } }
    val welt = track ?: return
    val gesendet by host.realityLage.collectAsState()

    BoxWithConstraints(modifier = modifier) {
        val bw = maxWidth.value
        val bh = maxHeight.value
        // Areas under 250dp wide or with zero height get no tile. The `SideEffect` reports false
        // for them after every such composition.
        val gross = bw >= 250f && bh > 0f
        SideEffect { host.realityLageSichtbar(gross) }
        if (!gross) return@BoxWithConstraints
        val dichte = LocalDensity.current.density

        // The layout from `realityLage` is relative to the area; with none reported yet,
        // `RealityLage.standard` supplies the starting placement.
        val anfang = gesendet ?: RealityLage.standard(bw, bh)
        val anDp = realityLageInDp(anfang, bw, bh)
        // Keyed on the area size, so a resize discards the local dp state and rebuilds it from the
        // reported layout scaled to the new size.
        var links by remember(bw, bh) { mutableStateOf(anDp.links) }
        var oben by remember(bw, bh) { mutableStateOf(anDp.oben) }
        var breite by remember(bw, bh) { mutableStateOf(anDp.breite) }
        var zieht by remember(bw, bh) { mutableStateOf(false) }

        // The stored position stays unsnapped while dragging, and only the drawn position is
        // snapped, so the tile can be pulled out of a catch zone again.
        val eingerastet = realityEinrasten(links, oben, breite, bw, bh)
        val akt_links = eingerastet.links
        val akt_oben = eingerastet.oben
        // Guide lines appear only during a transform gesture; at rest the empty
        // `RealityHilfslinien` suppresses the `Canvas`.
        val hilfslinien = if (zieht) eingerastet.hilfe else RealityHilfslinien()

        // Sends fractions of the area, snapped and clamped. For example, left 12dp in a 400dp area
        // gives x=0.03, and width 120dp gives w=0.3, which is kept within 0.15..0.6.
        fun lageMelden(z: Float, o: Float, b: Float, ende: Boolean) {
            val r = realityEinrasten(z, o, b, bw, bh)
            host.realityLageSetzen(
                RealityLage(
                    x = (r.links / bw).coerceIn(0f, 1f),
                    y = (r.oben / bh).coerceIn(0f, 1f),
                    w = (b / bw).coerceIn(0.15f, 0.6f),
                ),
                ende,
            )
        }

        // After a resize, and only if a layout was reported before, the rebuilt position is
        // snapped, stored and sent as final, so the host sees the placement that fits the new
        // area.
        LaunchedEffect(bw, bh) {
            if (host.realityLage.value != null) {
                val r = realityEinrasten(links, oben, breite, bw, bh)
                links = r.links
                oben = r.oben
                lageMelden(links, oben, breite, true)
            }
        }

        if (hilfslinien.irgendeine) {
            Canvas(Modifier.fillMaxSize()) {
                val farbe = Color(0xFF00C2FF)
                val linie = 1.5.dp.toPx()
                val rand = REALITY_RAND_DP.dp.toPx()
                if (hilfslinien.links) drawLine(farbe, Offset(rand, 0f), Offset(rand, size.height), linie)
                if (hilfslinien.rechts) drawLine(farbe, Offset(size.width - rand, 0f), Offset(size.width - rand, size.height), linie)
                if (hilfslinien.mitte) drawLine(farbe, Offset(size.width / 2f, 0f), Offset(size.width / 2f, size.height), linie)
                if (hilfslinien.oben) drawLine(farbe, Offset(0f, rand), Offset(size.width, rand), linie)
                if (hilfslinien.unten) drawLine(farbe, Offset(0f, size.height - rand), Offset(size.width, size.height - rand), linie)
            }
        }

        // Height is always 4/3 of the width; `realityEinrasten` and `realityKachelZiehen` use the
        // same ratio.
        val hoehe = breite * 4f / 3f
        val form = RoundedCornerShape(12.dp)

        Box(
            Modifier
                .offset(akt_links.dp, akt_oben.dp)
                .size(breite.dp, hoehe.dp)
                .clip(form)
                .border(2.dp, Color.White.copy(alpha = 0.85f), form)
                .pointerInput(bw, bh) {
                    // Watches each gesture to its end without consuming anything. Once no pointer
                    // is still pressed, it stops the drag, stores the snapped position and sends
                    // it as final.
                    awaitEachGesture {
                        awaitFirstDown()
                        // Reading the Final pass lets this see each event after the transform
                        // detector has handled it in the Main pass.
                        var ereignis = awaitPointerEvent(PointerEventPass.Final)
                        while (ereignis.changes.any { it.pressed }) {
                            ereignis = awaitPointerEvent(PointerEventPass.Final)
                        }
                        zieht = false
                        val r = realityEinrasten(links, oben, breite, bw, bh)
                        links = r.links
                        oben = r.oben
                        lageMelden(links, oben, breite, true)
                    }
                }.pointerInput(bw, bh) {
                    // Pan arrives in pixels and is divided by density to get dp. Each step is
                    // reported with ende=false, and `zieht` turns the guide lines on.
                    detectTransformGestures { _, rollen, zoom, _ ->
                        val z =
                            realityKachelZiehen(
                                links,
                                oben,
                                breite,
                                rollen.x / dichte,
                                rollen.y / dichte,
                                zoom,
                                bw,
                                bh,
                            )
                        links = z.links
                        oben = z.oben
                        breite = z.breite
                        zieht = true
                        lageMelden(links, oben, breite, false)
                    }
                },
        ) {
            // Keying on the track makes a change of track release the old renderer and build a new
            // one for the new track.
            key(welt) {
                AndroidView(
                    factory = { ctx ->
                        TextureViewRenderer(ctx).apply {
                            // The renderer shares the host's EGL context and crops to fill the 3:4
                            // tile. Failures when attaching it to the track are ignored, leaving
                            // the tile blank.
                            init(host.sharedEglBase.eglBaseContext, null)
                            setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                            setEnableHardwareScaler(true)
                            try {
                                welt.addRenderer(this)
                            } catch (e: Exception) {
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    onRelease = { renderer ->
                        try {
                            // The renderer is detached before it is released; each step ignores
                            // its own failure, so the release still runs.
                            welt.removeRenderer(renderer)
                        } catch (e: Exception) {
                        }
                        try {
                            renderer.release()
                        } catch (e: Exception) {
                        }
                    },
                )
            }
        }
    }
}

/**
 * Snaps the tile to the left/right margin or the horizontal centre and to the top/bottom margin
 * when it lies within the catch distance, then keeps it inside the area.
 */
fun realityEinrasten(links: Float, oben: Float, breite: Float, fb: Float, fh: Float): RealityZugErgebnis {
    val hoehe = 4f * breite / 3f
    var x = links
    var anLinks = false
    var anRechts = false
    var anMitte = false
    // Horizontal snapping tries the left margin first, then the right, then the centre. In a 400dp
    // area with a 120dp tile, left 15 snaps to 12, left 275 (right edge 395, 7 from 388) snaps to
    // 268, and left 135 (centre 195) snaps to 140.
    if (abs(x - REALITY_RAND_DP) < REALITY_FANG_DP) {
        x = REALITY_RAND_DP
        anLinks = true
    } else {
        val rechterRand = fb - REALITY_RAND_DP
        if (abs(x + breite - rechterRand) < REALITY_FANG_DP) {
            x = rechterRand - breite
            anRechts = true
        } else {
            val halbeBreite = breite / 2f
            val halbeFlaeche = fb / 2f
            if (abs(x + halbeBreite - halbeFlaeche) < REALITY_FANG_DP) {
                x = halbeFlaeche - halbeBreite
                anMitte = true
            }
        }
    }
    var y = oben
    var anOben = false
    var anUnten = false
    // Vertically only top and bottom are tried. In a 600dp area a 120dp-wide tile is 160 high, so
    // top 425 (bottom 585, 3 from 588) snaps to 428.
    if (abs(y - REALITY_RAND_DP) < REALITY_FANG_DP) {
        y = REALITY_RAND_DP
        anOben = true
    } else {
        val untererRand = fh - REALITY_RAND_DP
        if (abs(y + hoehe - untererRand) < REALITY_FANG_DP) {
            y = untererRand - hoehe
            anUnten = true
        }
    }
    // The final clamp keeps the tile inside the area even if a snap pushed it out; when the tile
    // is larger than the area the upper bound drops to 0.
    val neuLinks = x.coerceIn(0f, (fb - breite).coerceAtLeast(0f))
    val neuOben = y.coerceIn(0f, (fh - hoehe).coerceAtLeast(0f))
    return RealityZugErgebnis(neuLinks, neuOben, breite, RealityHilfslinien(anLinks, anRechts, anMitte, anOben, anUnten))
}

/** Moves and zooms the tile around its centre, limiting its width and keeping it inside the area. */
fun realityKachelZiehen(
    links: Float,
    oben: Float,
    breite: Float,
    dx: Float,
    dy: Float,
    zoom: Float,
    fb: Float,
    fh: Float,
): RealityZugErgebnis {
    // The width is capped at 60% of the area width and at the width whose 4/3 height fills 90% of
    // the area height. For a 400x600 area: min(240, 405)=240.
    val maxBreite = min(0.6f * fb, 0.9f * fh * 3f / 4f)
    // The lower bound never exceeds the upper one, so `coerceIn` cannot throw; for 400x600 it is
    // 60.
    val minBreite = min(0.15f * fb, maxBreite)
    // A zoom that is not finite, or is not positive, counts as no zoom.
    val faktor = if (zoom.isFinite() && zoom > 0f) zoom else 1f
    val neueBreite = (faktor * breite).coerceIn(minBreite, maxBreite)
    val neueHoehe = neueBreite * 4f / 3f
    // Half the growth is subtracted so the tile scales around its centre. With width 120 and zoom
    // 1.5 the width becomes 180, so left moves by -30 and top by -40 (height 160 to 240) before
    // the pan is added and the result is clamped.
    val neuLinks = (links - (neueBreite - breite) / 2f + dx).coerceIn(0f, (fb - neueBreite).coerceAtLeast(0f))
    val neuOben =
        (oben - (neueHoehe - breite * 4f / 3f) / 2f + dy).coerceIn(0f, (fh - neueHoehe).coerceAtLeast(0f))
    return RealityZugErgebnis(neuLinks, neuOben, neueBreite, RealityHilfslinien())
}
