package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

// WHAT:   Player-Listener: READY+Autoplay, Error→Fallback, FirstFrame→isReady
// HOW:    onPlaybackStateChanged + onPlayerError + onRenderedFirstFrame
class ClipPlayerListener(
    private val isReady: MutableState<Boolean>,
    private val abspielenAktuell: State<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val playbackCandidates: List<String>,
    private val videoUrl: String,
    private val playbackIndex: MutableIntState
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // Autoplay only if abspielenAktuell is true at READY; otherwise the player stays prepared
        // but stopped.
        if (state == Player.STATE_READY && abspielenAktuell.value) {
            runCatching {
                exoPlayer.playWhenReady = true
                exoPlayer.play()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        runCatching {
            // Stays false until onRenderedFirstFrame of the next source.
            isReady.value = false
            // Only the index is raised here, e.g. 0 of 3 candidates becomes 1. Past the last
            // candidate, every further error reloads videoUrl.
            if (playbackIndex.intValue < playbackCandidates.lastIndex) {
                playbackIndex.intValue = playbackIndex.intValue + 1
            } else {
                exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
                exoPlayer.prepare()
            }
        }
    }

    override fun onRenderedFirstFrame() {
        isReady.value = true
    }
}
