/*
 * Mirrors ExoPlayer playback into Compose state: a positive duration is stored on reaching ready,
 * and videoEnded is set on reaching ended.
 */
package de.quaririx.app.ui.screens.stories

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

// Records the video duration once ready and marks the video as ended.
class StoryViewerVideoListener(
    private val exo: ExoPlayer,
    private val videoDurationMs: MutableState<Long>,
    private val videoEnded: MutableState<Boolean>
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Skips an unknown or non-positive duration at ready, so the value already stored is kept.
        if (playbackState == Player.STATE_READY && exo.duration > 0L) {
            videoDurationMs.value = exo.getDuration()
        }
        if (playbackState == Player.STATE_ENDED) videoEnded.value = true
    }
}
