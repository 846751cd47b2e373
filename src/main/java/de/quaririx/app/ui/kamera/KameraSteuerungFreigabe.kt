/*
 * Releases the camera control when Compose disposes the effect that returned this object.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.DisposableEffectResult

class KameraSteuerungFreigabe(private val steuerung: KameraSteuerung) : DisposableEffectResult {
  override fun dispose() {
    steuerung.freigeben()
  }
}
