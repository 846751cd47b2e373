package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult

/**
 * On dispose, clears the host state registered for [roomName] in [RealityAnzeige].
 */
internal class RoomHostDisposable(private val roomName: String) : DisposableEffectResult {
  override fun dispose() {
    // Null is the value that clears this room's host state.
    RealityAnzeige.hostLage(roomName, null)
  }
}
