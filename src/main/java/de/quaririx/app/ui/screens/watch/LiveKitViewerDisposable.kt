package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.SelbstcheckLk
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * Vollständiges Resource-Teardown beim Entfernen des Views. Reihenfolge:
 * Selbstcheck beenden → Sichtbarkeit abmelden → GL-Zustand des Raums
 * vergessen → Renderer von allen noch aktiven Tracks lösen → Renderer
 * releasen und Renderer-/Track-State zurücksetzen → Raum im Hintergrund
 * disconnecten und releasen.
 */
internal class LiveKitViewerDisposable(
  private val selbstcheckIch: Any,
  private val visibility: ComposeVisibility,
  private val room: Room,
  private val gemeldeteGaeste: MutableMap<*, *>,
  private val rendererDelegate: MutableState<TextureViewRenderer?>,
  private val onGuestCamRemoved: (String) -> Unit,
  private val currentTrackDelegate: MutableState<RemoteVideoTrack?>,
  private val pendingTrackDelegate: MutableState<RemoteVideoTrack?>,
  private val trackBoundDelegate: MutableState<Boolean>,
) : DisposableEffectResult {
  override fun dispose() {
    SelbstcheckLk.weg(selbstcheckIch)
    visibility.onDispose()
    GastSpurEgl.vergiss(room)
    gemeldeteGaeste.clear()
    val renderer = rendererDelegate.value
    // Alle Remote-Audio-Tracks stilllegen und Video-Tracks vom Renderer lösen
    for (p in room.remoteParticipants.values) {
      // A missing identity becomes an empty string and still goes through the guest-cam check.
      val identity = p.identity?.value.orEmpty()
      if (isGuestCamIdentity(identity)) onGuestCamRemoved(identity)
      for (pub in p.trackPublications.values) {
        (pub.track as? RemoteAudioTrack)?.enabled = false
        val t = pub.track as? RemoteVideoTrack
        // Every video track is unbound, not just the current one, so none keeps drawing into the
        // renderer released below.
        try { if (renderer != null) t?.removeRenderer(renderer) } catch (_: Exception) {}
      }
    }
    if (renderer != null) {
      // The current track may no longer be listed under any participant, so it is unbound on its
      // own.
      try { currentTrackDelegate.value?.removeRenderer(renderer) } catch (_: Exception) {}
      // Release comes only after all tracks are unbound.
      try { renderer.release() } catch (_: Exception) {}
      rendererDelegate.value = null
    }
    currentTrackDelegate.value = null
    pendingTrackDelegate.value = null
    trackBoundDelegate.value = false
    // Non-cancellable IO scope: disconnect and release run off the main thread and outlive this
    // composition.
    CoroutineScope(NonCancellable + Dispatchers.IO).launch {
      try { room.disconnect() } catch (_: Exception) {}
      room.release()
    }
  }
}

// Guest cameras publish under these prefixes; case-sensitive and untrimmed, as in LiveKitNativeViewer.
private fun isGuestCamIdentity(identity: String): Boolean =
  identity.startsWith("guest_cam_") || identity.startsWith("ct_guest_cam_")
