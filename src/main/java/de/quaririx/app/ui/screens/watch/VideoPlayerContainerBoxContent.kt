/*
 * Draws the reality tile inside a BoxWithConstraints and keeps RealityAnzeige informed about it.
 * The box size decides the tile's layout; a large tile may instead follow a host-reported position
 * from RealityAnzeige.hostLagen, looked up by the normalized room username. With weltGross set,
 * the welt track fills the whole box and the track held in realityFaceDelegate goes into the tile;
 * otherwise welt itself goes into the tile. Each composition reports whether a real picture is
 * shown, and the tile reports its window bounds and turns taps into RealityAnzeige.tauschen.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.ui.screens.shared.CoHostKachel
import de.quaririx.app.ui.screens.shared.RealityKachelLage
import de.quaririx.app.ui.screens.shared.RealityLage
import de.quaririx.app.ui.screens.shared.realityKachelLage
import de.quaririx.app.ui.screens.shared.realityKleinRand
import de.quaririx.app.ui.screens.shared.realityKleinRandFarbe
import de.quaririx.app.ui.screens.shared.realityLageInDp

import io.livekit.android.room.track.RemoteVideoTrack

import java.util.Locale

internal class VideoPlayerContainerBoxContent(
    private val realityImRaster: Boolean,
    private val config: VideoPlayerConfig,
    private val weltGross: Boolean,
    private val welt: RemoteVideoTrack?,
    private val realityIch: Any,
    private val context: Context,
    private val realityFaceDelegate: MutableState<RemoteVideoTrack?>
) {

    /**
     * Must be called from a BoxWithConstraints content lambda, whose scope supplies the measured
     * maximum size.
     */
    @Composable
    @UiComposable
    operator fun invoke(
        BoxWithConstraints: BoxWithConstraintsScope
    ) {
        val eigeneBreite: Dp = BoxWithConstraints.maxWidth
        val eigeneHoehe: Dp = BoxWithConstraints.maxHeight
        // Layout fixed by the box size and the grid flag; if it is null, nothing is drawn and
        // visibility is reported as false.
        val realityStatisch: RealityKachelLage? =
            realityKachelLage(eigeneBreite.value, eigeneHoehe.value, realityImRaster)
        val hostLagen: SnapshotStateMap<String, RealityLage> = RealityAnzeige.hostLagen
        // Normalizes the key so " Alice " and "alice" both find "alice"; Locale.ROOT keeps the
        // lowercasing from depending on the device language.
        val feldKey: String =
            config.roomUsername.trim().lowercase(Locale.ROOT)
        val hostLageRoh: RealityLage? = hostLagen.get(feldKey)
        // Eine grosse Kachel folgt der gemeldeten Host-Lage, eine kleine bleibt an ihrem festen Platz.
        val realityLage: RealityKachelLage? =
            if (realityStatisch != null && !realityStatisch.klein && hostLageRoh != null) realityLageInDp(
                hostLageRoh,
                eigeneBreite.value,
                eigeneHoehe.value
            ) else realityStatisch
        // Swaps roles: a full-size welt leaves the tile to the face track, otherwise welt is the
        // tile content.
        val faceSrc: RemoteVideoTrack? = if (weltGross) realityFaceDelegate.value else welt
        // True only when a tile will actually be composed with a video track, which is exactly the
        // case the block below draws.
        val realityEchtesBild: Boolean = realityLage != null && faceSrc != null
        // SideEffect runs after each successful composition, so RealityAnzeige only ever sees the
        // state that was really composed.
        SideEffect {
            RealityAnzeige.melde(realityIch, realityEchtesBild)
        }
        if (realityLage != null) {
            // Composed before the tile so the tile stacks on top of the full-size background.
            if (weltGross) {
                CoHostKachel(null, null, videoTrack = welt, modifier = Modifier.fillMaxSize(), klein = realityLage.klein)
            }
            if (faceSrc != null) {
                val shape = RoundedCornerShape((realityLage.ecke).dp)
                // Padding comes before size, so the tile is pushed to (links, oben) and then gets
                // exactly breite by hoehe; swapping them would shrink the tile by its own offset.
                val modifier: Modifier = Modifier.padding(start = (realityLage.links).dp, top = (realityLage.oben).dp)
                    .size(width = (realityLage.breite).dp, height = (realityLage.hoehe).dp)
                    // Fensterposition der Kachel an RealityAnzeige melden.
                    .onGloballyPositioned { coords: LayoutCoordinates ->
                        RealityAnzeige.meldeLage(
                            realityIch,
                            coords.boundsInWindow()
                        )
                    }
                // Remembered so the same interaction source survives recomposition; with
                // indication null, taps show no ripple.
                val rememberedValueRipple = remember { MutableInteractionSource() }
                Box(
                    modifier = modifier
                        .clickable(interactionSource = rememberedValueRipple, indication = null, onClick = { RealityAnzeige.tauschen(context) })
                        .then(if (realityLage.klein) Modifier.clip(shape).border(realityKleinRand, realityKleinRandFarbe, shape) else Modifier)
                ) {
                    // The face track fills the tile, and the swap symbol is drawn over its
                    // bottom-right corner.
                    CoHostKachel(
                        null,
                        null,
                        videoTrack = faceSrc,
                        modifier = Modifier.fillMaxSize(),
                        klein = realityLage.klein,
                    )
                    // Tausch-Symbol unten rechts auf der Kachel.
                    Text(
                        text = "⇄",
                        modifier = Modifier.align(Alignment.BottomEnd)
                            .padding(all = (if (realityLage.klein) 4.0f else 6.0f).dp),
                        color = Color.White,
                        fontSize = (if (realityLage.klein) 9 else 14).sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
        }
    }
}
