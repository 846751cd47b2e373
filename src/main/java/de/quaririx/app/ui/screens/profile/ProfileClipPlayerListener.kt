/*
 * Turns player events for one clip into Compose state. Reaching the ready state marks that a
 * picture is there. A playback error raises a flag only when the video URL differs from the normal
 * URL. Both flags are MutableState objects passed in from outside, so the composable holding them
 * redraws on change. This listener only ever sets them to true and never resets them. Every other
 * callback is overridden with an empty body, so those events leave the clip state untouched.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState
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

/**
 * videoUrl and normalUrl are only compared for equality, never loaded here.
 */
internal class ProfileClipPlayerListener(
        private val bildDa:           MutableState<Boolean>,
        private val videoUrl:         String,
        private val normalUrl:        String,
        private val hochformatFehler: MutableState<Boolean>,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // Only STATE_READY counts. Idle, buffering and ended leave bildDa as it is, so once true
        // it stays true through later buffering.
        if (state == Player.STATE_READY)  { bildDa.value = true }
    }
    override fun onPlayerError(error: PlaybackException) {
        // Example: if videoUrl equals normalUrl, an error sets nothing. If the two strings differ
        // and playback fails, hochformatFehler becomes true.
        if (videoUrl != normalUrl)        { hochformatFehler.value = true }
    }

    /**
     * From here on every override is empty, so cues, position jumps and the like have no effect on
     * the flags.
     */
    override fun onCues(group: CueGroup) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onCues(cues: MutableList<Cue>) {}

    override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
    ) {}

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    /**
     * onEvents is empty too, so batched events do not repeat the work of the two callbacks above.
     */
    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    /**
     * Unlike onPlayerError, this callback also fires when the error is cleared, and it is ignored.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    /**
     * Volume changes are not tracked either.
     */
    override fun onVolumeChanged(volume: Float) {}
}
