/*
 * Composes the video removal editor surface by fitting the output frame into the available
 * constraints, computing it from the basic edit (or a default one) and vb and vh. It shows the
 * ExoPlayer video in a TextureView inside a rounded box of that size and layers a
 * MarkierungsCanvas on top for brush strokes. State flows both ways: pinselDp, modus, striche,
 * wiederholen and aktuell come in, while the fitted pixel size is written back into flaeche and
 * the canvas reports the current stroke through aktuell. Input is locked while work runs, without
 * premium, or while an error is pending, and a hint shows until anything is marked.
 */
package de.quaririx.app.ui.editor.entfernen

import android.view.TextureView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import de.quaririx.app.ui.editor.drehungAnwenden
import androidx.media3.exoplayer.ExoPlayer
import de.quaririx.app.R
import de.quaririx.app.editor.GestenMathe
import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.entfernen.VideoEntfernenFehler
import de.quaririx.app.ui.kamera.glas

internal class VideoEntfernenInhalt(
    private val grund: GrundBearbeitung?,
    private val vb: Int,
    private val vh: Int,
    private val dichte: Density,
    private val striche: SnapshotStateList<AnzeigeStrich>,
    private val beschaeftigt: Boolean,
    private val vorab: VideoEntfernenFehler?,
    private val pinselDp: MutableFloatState,
    private val flaeche: MutableState<Size>,
    private val player: ExoPlayer,
    private val wiederholen: SnapshotStateList<AnzeigeStrich>,
    private val keinPremium: Boolean,
    private val modus: MutableState<Modus>,
    private val aktuell: MutableState<List<Offset>>,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Bild-Geometrie über den verfügbaren Raum einpassen.
        val bearbeitung = grund ?: GrundBearbeitung()
        // Output dimensions come from grund, or from a default GrundBearbeitung when grund is
        // null.
        val (ausgabeBreite, ausgabeHoehe) = bearbeitung.ausgabeMasse(vb, vh)
        // Each output side is clamped to at least 1, so a 0×0 output is fitted as 1×1 rather than
        // passing a zero size; the fitted result is in the same pixel units as the constraints.
        val (einBreite, einHoehe) =
            GestenMathe.einpassen(
                ausgabeBreite.toFloat().coerceAtLeast(1f),
                ausgabeHoehe.toFloat().coerceAtLeast(1f),
                constraints.maxWidth.toFloat(),
                constraints.maxHeight.toFloat(),
            )
        // The fitted pixel size is converted to dp only for sizing the box, while the canvas and
        // flaeche keep the pixel values.
        val anzeigeBreite = with(dichte) { einBreite.toDp() }
        val anzeigeHoehe = with(dichte) { einHoehe.toDp() }
        // The brush size is held in dp and converted to pixels for the canvas; for example, 20 dp
        // at density 2 gives 40 px.
        val pinselPx = with(dichte) { pinselDp.floatValue.dp.toPx() }

        // Die eingepasste Fläche (px) merken.
        SideEffect {
            // This is written in a SideEffect, after the composition is applied, rather than as a
            // state write during composition.
            flaeche.value = Size(einBreite, einHoehe)
        }

        Box(
            modifier =
                Modifier
                    .size(anzeigeBreite, anzeigeHoehe)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Callbacks created once in the factory outlive recompositions, so they read grund
            // through this updated state instead of the value captured when they were made.
            val grundState = rememberUpdatedState(grund)
            // Eingabe sperren, solange gearbeitet wird, Premium fehlt oder ein Fehler vorliegt.
            val cancel = remember(beschaeftigt, keinPremium, vorab) { { beschaeftigt || keinPremium || vorab != null } }
            // This is remembered once so the canvas gets the same callback instance on every
            // recomposition; it replaces the whole list of current stroke points.
            val schreibeAktuell = remember { { liste: List<Offset> -> aktuell.value = liste } }
            // Video in einer TextureView anzeigen; die Drehung folgt Layout-Änderungen und Updates.
            key(player) {
                // Holds what the factory attached, so it is detached when this leaves composition.
                val angehaengterListener = remember { arrayOfNulls<Player.Listener>(1) }
                // One-slot arrays act as mutable holders that the factory fills later, so
                // onDispose can find what it has to detach.
                val angehaengteAnsicht = remember { arrayOfNulls<TextureView>(1) }
                DisposableEffect(Unit) {
                    // Because this sits inside key(player), swapping the player disposes this
                    // block, which detaches the listener and the texture view from the old player.
                    onDispose {
                        angehaengterListener[0]?.let { player.removeListener(it) }
                        angehaengteAnsicht[0]?.let { player.clearVideoTextureView(it) }
                        angehaengterListener[0] = null
                        angehaengteAnsicht[0] = null
                    }
                }
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { c ->
                        TextureView(c).apply {
                            player.setVideoTextureView(this)
                            angehaengteAnsicht[0] = this
                            // The listener reapplies rotation whenever the video size changes,
                            // using the unapplied rotation degrees that the player reports.
                            player.addListener(
                                object : Player.Listener {
                                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                                        drehungAnwenden(this@apply, videoSize.unappliedRotationDegrees, grundState.value)
                                    }
                                }.also { angehaengterListener[0] = it },
                            )
                            // Rotation is also reapplied after every layout change, reading the
                            // player's current video size.
                            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                                drehungAnwenden(this, player.videoSize.unappliedRotationDegrees, grundState.value)
                            }
                        }
                    },
                    update = { tv ->
                        drehungAnwenden(tv, player.videoSize.unappliedRotationDegrees, grund)
                    },
                )
            }
            // The canvas receives the same fitted pixel size as the video box, plus the striche
            // and wiederholen lists and the locking lambda; onAktuell writes in-progress points
            // back into aktuell.
            MarkierungsCanvas(
                modifier = Modifier.fillMaxSize(),
                mb = einBreite,
                mh = einHoehe,
                modus = modus.value,
                pinselPx = pinselPx,
                striche = striche,
                wiederholen = wiederholen,
                gesperrt = cancel,
                aktuell = aktuell.value,
                onAktuell = schreibeAktuell,
            )
        }

        // Hinweis, solange noch nichts markiert ist.
        if (striche.isEmpty() && aktuell.value.isEmpty() && !beschaeftigt && vorab == null) {
            // The hint is placed top center in the outer constraints scope, outside the clipped
            // video box.
            Text(
                text = stringResource(R.string.entv_hinweis),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 24.dp, top = 14.dp, end = 24.dp)
                        .glas()
                        .padding(horizontal = 14.dp, vertical = 8.dp),
            )
        }
    }
}
