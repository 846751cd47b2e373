/*
 * Full-screen video content: a black Box holds an AndroidView with a Media3 PlayerView bound to
 * the given ExoPlayer, and a close button on top calls onSchliessen. This class only attaches the
 * player and never releases it.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/** Der Vollbild-Inhalt: Videoplayer auf schwarzem Grund, oben links ein Schliessen-Knopf. */
private class DmVideoVollbildLambda(
    private val player: ExoPlayer,
    private val onSchliessen: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // The factory runs once, when the view is created; with no update block, later
            // recompositions leave the PlayerView as it is.
            AndroidView(
                factory = {
                    PlayerView(it, null).apply {
                        // The qualified this is needed, since inside apply the name player refers
                        // to the PlayerView's own property.
                        this.player = this@DmVideoVollbildLambda.player
                        useController = true
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
            // Placed after the AndroidView so it is drawn above the video; statusBarsPadding keeps
            // it below the status bar.
            IconButton(
                onClick = onSchliessen,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(12.dp)
                    .align(Alignment.TopStart),
                content = {
                    DmSchliessenIcon()
                }
            )
        }
    }
}
