/*
 * Configures LiveKit for music from the DJ's phone. Capture runs with all software processing off,
 * and sending uses a high-quality stereo bitrate with DTX and RED off. The audio module is built
 * with hardware echo cancelling and noise suppression off, the mic as source, and stereo input.
 */
package de.quaririx.app.streaming

import android.media.MediaRecorder
import io.livekit.android.AudioOptions
import io.livekit.android.AudioType
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioPresets
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.track.LocalAudioTrackOptions
import livekit.org.webrtc.EglBase

/**
 * DJ-Handy-Ton für LiveKit.
 */
object DjTon {
  const val PREF_PENDING = "pending_stream_dj_ton"

  /** Sämtliche Audioverarbeitung bei der Aufnahme aus. */
  val aufnahme = LocalAudioTrackOptions(
    echoCancellation = false,
    noiseSuppression = false,
    autoGainControl = false,
    highPassFilter = false,
    typingNoiseDetection = false,
  )

  /**
   * The bitrate is taken from the high-quality stereo music preset.
   */
  val senden = AudioTrackPublishDefaults(
    audioBitrate = AudioPresets.MUSIC_HIGH_QUALITY_STEREO.maxBitrate,
    dtx = false,
    red = false,
  )

  /** Liefert das Gegenteil von [enabled]. */
  fun kommunikationsModusSetzen(enabled: Boolean): Boolean = !enabled

  fun anwenden(room: Room) {
    // These are set as participant defaults, so call this before the microphone track is created.
    room.localParticipant.audioTrackCaptureDefaults = aufnahme
    room.localParticipant.audioTrackPublishDefaults = senden
  }

  /**
   * Output uses the media audio type rather than a call-style stream.
   */
  fun overrides(eglBase: EglBase): LiveKitOverrides = LiveKitOverrides(
    audioOptions = AudioOptions(
      audioOutputType = AudioType.MediaAudioType(),
      // Hardware-AEC/NS aus, Mikrofon als Quelle, Stereo-Eingang.
      javaAudioDeviceModuleCustomizer = { builder ->
        builder.setUseHardwareAcousticEchoCanceler(false)
        builder.setUseHardwareNoiseSuppressor(false)
        builder.setAudioSource(MediaRecorder.AudioSource.MIC)
        builder.setUseStereoInput(true)
      },
    ),
    eglBase = eglBase,
  )
}
