/*
 * Builds LiveKit camera capture and publish options for the DJ webcam. With the flag on, capture
 * is raised to 1920×1080 at 30 fps, and publishing is capped at 4,000,000 bit/s and 30 fps with
 * simulcast. With it off, the given defaults or a plain camera option are returned.
 */
package de.quaririx.app.streaming

import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoCaptureParameter
import io.livekit.android.room.track.VideoEncoding

/**
 * DJ-Webcam: 1080p bei 30 fps, max. 4 Mbit/s.
 */
object DjBild {
  const val BREITE = 1920
  const val HOEHE = 1080
  const val FPS = 30
  const val MAX_BITRATE = 4_000_000

  /**
   * Full-HD-Aufnahme, wenn aktiv; sonst bleibt der Standard.
   */
  fun aufnahme(mlKamera: Boolean, standard: LocalVideoTrackOptions): LocalVideoTrackOptions {
    // With the flag off, the caller's options come back unchanged.
    if (!mlKamera) return standard
    return standard.copy(
      captureParams = VideoCaptureParameter(
        BREITE,
        HOEHE,
        FPS,
        true,
      ),
    )
  }

  /** Standard mit fester Kodierung und Simulcast. */
  fun publishStandard(standard: VideoTrackPublishDefaults): VideoTrackPublishDefaults =
    standard.copy(
      videoEncoding = VideoEncoding(maxBitrate = MAX_BITRATE, maxFps = FPS),
      simulcast = true,
    )

  fun veroeffentlichung(mlKamera: Boolean): VideoTrackPublishOptions {
    val basis = if (mlKamera) {
      VideoTrackPublishOptions(
        source = Track.Source.CAMERA,
        videoEncoding = VideoEncoding(maxBitrate = MAX_BITRATE, maxFps = FPS),
        simulcast = true,
      )
    } else {
      // Only the source is set here, so encoding and simulcast keep the library's defaults.
      VideoTrackPublishOptions(source = Track.Source.CAMERA)
    }
    return basis
  }
}
