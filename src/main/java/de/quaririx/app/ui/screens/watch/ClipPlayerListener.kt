/*
 * Bridges ExoPlayer callbacks for one clip into Compose state. A READY playback state or a first
 * rendered frame sets isReady to true, and a player error sets it to false. On an error the
 * listener only advances playbackIndex while later candidates remain, and loads no item itself in
 * that case. Once the last candidate has failed, it loads videoUrl directly on the same player.
 * Autoplay on READY depends on the value of abspielenAktuell at that moment, and every other
 * callback is an empty override.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer

// ─── Lebenszyklen ─────────────────────────────────────────────────────────────

// WHAT:   Player-Listener: READY+Autoplay, Error→Fallback, FirstFrame→isReady
// HOW:    onPlaybackStateChanged + onPlayerError + onRenderedFirstFrame
class ClipPlayerListener(
    private val exoPlayer: ExoPlayer,
    private val isReady: MutableState<Boolean>,
    private val abspielenAktuell: State<Boolean>,
    private val playbackCandidates: List<String>,
    private val videoUrl: String,
    private val playbackIndex: MutableIntState
) : Player.Listener {
    /**
     * The cue callbacks and the other empty overrides below ignore their events.
     */
    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onCues(cues: List<Cue>) {
    }

    override fun onPlayerError(error: PlaybackException) {
        // isReady stays false until a later READY state or a rendered frame sets it back to true.
        isReady.value = false
        // Try the next candidate URL first, fall back to the clip's own URL when none are left
        if (playbackIndex.intValue < playbackCandidates.lastIndex) {
            // With three candidates, lastIndex is 2, so errors move the index from 0 to 1 and then
            // to 2. A third error takes the else branch.
            playbackIndex.intValue = playbackIndex.intValue + 1
        } else {
            // With an empty candidate list, lastIndex is -1, so the first error already lands
            // here.
            exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
            // prepare() is needed after setMediaItem, or the player stays idle with the new item.
            exoPlayer.prepare()
        }
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // IDLE, BUFFERING and ENDED leave isReady unchanged, so rebuffering after READY keeps it
        // true.
        if (playbackState == Player.STATE_READY) {
            isReady.value = true
            // The state is read when the callback runs, so autoplay uses its current value rather
            // than the value at construction.
            if (abspielenAktuell.value) {
                // Any exception from starting playback is dropped, and isReady remains true.
                try {
                    exoPlayer.playWhenReady = true
                    exoPlayer.play()
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRenderedFirstFrame() {
        // This can mark the clip ready even if no READY state has arrived yet.
        isReady.value = true
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    /**
     * Volume changes, like the other empty callbacks, cause no state change here.
     */
    override fun onVolumeChanged(volume: Float) {
    }
}
