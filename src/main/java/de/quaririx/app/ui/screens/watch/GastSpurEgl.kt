package de.quaririx.app.ui.screens.watch

import android.util.Log
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import java.util.Collections
import java.util.WeakHashMap

/**
 * Merkt sich zu jedem Video-Track den Raum, damit Renderer über
 * room.initVideoRenderer im EGL-Kontext des Raums initialisiert werden.
 */
object GastSpurEgl {
  private const val TAG = "GastSicht"
  /**
   * Keys are weak, so unreferenced tracks drop out. The map is synchronized for concurrent
   * callers.
   */
  private val raeume = Collections.synchronizedMap(WeakHashMap<VideoTrack, Room>())

  /**
   * Registering a track again replaces its earlier room.
   */
  fun merke(track: VideoTrack, room: Room) { raeume[track] = room }

  fun vergiss(room: Room) {
    // Iterating the values view needs the map's own lock. Rooms are matched by identity.
    synchronized(raeume) { raeume.values.removeAll { it === room } }
  }

  /** Initialisiert den Renderer über den gemerkten Raum des Tracks. */
  fun initRenderer(renderer: TextureViewRenderer, track: VideoTrack?): Boolean {
    // A null or unregistered track returns false, so the caller can fall back.
    val r = track?.let { raeume[it] } ?: return false
    return try {
      r.initVideoRenderer(renderer)
      Log.i(TAG, "Kachel-Renderer im Raum-EGL initialisiert (sid=${track.sid})")
      true
    } catch (e: Exception) {
      Log.w(TAG, "Raum-EGL-Init fehlgeschlagen: ${e.message}")
      false
    }
  }
}
