/*
 * Plays one recording full screen on black, through an ExoPlayer that is built, shown in a
 * PlayerView and released per URL. A blank URL sets the error flag from the start, and a playback
 * error sets it later. Either way the video gives way to a centered message, while the back button
 * stays on top.
 */
package de.quaririx.app.ui.screens.profile

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import de.quaririx.app.R

/**
 * Spielt eine gespeicherte Aufnahme mit ExoPlayer ab. Eine leere oder nicht abspielbare URL zeigt
 * nur den Hinweis, dass die Aufnahme nicht geöffnet werden konnte.
 */
@Composable
fun RecordingPlayerScreen(
    recordingUrl: String,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the URL, so a new URL resets the flag; it starts true for a blank URL, which is
    // never loaded.
    var fehler by remember(recordingUrl) { mutableStateOf(recordingUrl.isBlank()) }
    // A blank URL still gets a player, just without a media item or prepare, so it stays idle
    // while the message shows.
    val player = remember(recordingUrl) {
        ExoPlayer.Builder(context).build().apply {
            if (recordingUrl.isNotBlank()) {
                setMediaItem(MediaItem.fromUri(Uri.parse(recordingUrl)))
                prepare()
                playWhenReady = true
            }
        }
    }
    // The player is released when the screen leaves composition or the URL changes.
    DisposableEffect(player) {
        // The error callback only sets the flag, which recomposes the Box into the message branch;
        // releasing the player is left to onDispose.
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) { fehler = true }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (fehler) {
            Text(
                stringResource(R.string.recordings_open_failed),
                color = Color.White,
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
            )
        } else {
            // factory runs once per view and update runs on recomposition, so the view is pointed
            // at the new player after the URL changes.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ctx -> PlayerView(ctx).apply { this.player = player } },
                update = { it.player = player },
            )
        }
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(4.dp),
        ) { RecordingsBackIcon() }
    }
}
