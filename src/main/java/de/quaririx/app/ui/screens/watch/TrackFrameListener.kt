package de.quaririx.app.ui.screens.watch

import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.livekit.android.room.track.RemoteVideoTrack
import java.util.concurrent.atomic.AtomicBoolean
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

/**
 * Wartet auf den ersten {@link VideoFrame} eines Tracks und meldet
 * {@link firstFrameReport} genau einmal auf dem Main-Thread. Danach löst sich
 * der Listener selbst vom Track.
 */
internal class TrackFrameListener(
  private val reported: AtomicBoolean,
  private val mainHandler: Handler,
  private val track: RemoteVideoTrack,
  private val firstFrameReport: State<() -> Unit>,
  private val currentTrack: MutableState<RemoteVideoTrack?>,
) : VideoSink {
  override fun onFrame(frame: VideoFrame) {
    // Only the first frame to win the compare-and-set goes on; every later or concurrent frame
    // returns at once, so the report is posted at most once.
    if (!reported.compareAndSet(false, true)) return
    // Listener asynchron auf dem Main-Thread vom Track lösen
    mainHandler.post {
      try {
        // A failed removal is ignored so the current-track check below still runs.
        track.removeRenderer(this@TrackFrameListener)
      } catch (_: Throwable) {
      }
      // Nur melden, wenn dieser Track noch der angezeigte ist
      if (currentTrack.value === track) firstFrameReport.value.invoke()
    }
  }
}
