package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.withFrameMillis

import de.quaririx.app.editor.OrbitEffekt

suspend fun WaveKameraZeitLauf(
  effekt: OrbitEffekt?,
  zeit: MutableLongState,
) {
  // With no effect zeit stays unchanged; otherwise this loops until its coroutine is cancelled.
  if (effekt == null) return
  val start = withFrameMillis { it }
  // elapsed time since the first frame, updated every frame
  while (true) withFrameMillis { frame -> zeit.longValue = frame - start }
}
