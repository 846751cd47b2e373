/*
 * Gets pixel dimensions for the video from GestenMathe.einpassen, converts them to dp with the
 * given density, and hosts a TextureView that the player draws into. The box's size, centering and
 * clip therefore also bound that view.
 */
package de.quaririx.app.ui.editor.entfernen

import android.view.TextureView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer

import de.quaririx.app.editor.GestenMathe

import kotlin.math.max

/** Zeigt das Video in die verfügbare Fläche eingepasst, mittig und mit
 * abgerundeten Ecken. */
@Composable
private fun BoxWithConstraintsScope.VorschauInhalt(
    vb: Int,
    vh: Int,
    dichte: Density,
    player: ExoPlayer,
) {
    // Each video side is raised to at least 1, so a reported width or height of 0 reaches
    // einpassen as 1. The target area is the constraints' maximum width and height in pixels.
    val (breite, hoehe) =
        GestenMathe.einpassen(
            max(vb.toFloat(), 1f),
            max(vh.toFloat(), 1f),
            constraints.maxWidth.toFloat(),
            constraints.maxHeight.toFloat(),
        )
    // The fitted values are pixels, so dichte converts them to dp for size.
    Box(
        Modifier
            .size(with(dichte) { breite.toDp() }, with(dichte) { hoehe.toDp() })
            .align(Alignment.Center)
            .clip(RoundedCornerShape(14.dp)),
    ) {
        // The factory runs when the view is created and attaches the new TextureView as the
        // player's video output.
        AndroidView(
            factory = { context ->
                TextureView(context).also { player.setVideoTextureView(it) }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
