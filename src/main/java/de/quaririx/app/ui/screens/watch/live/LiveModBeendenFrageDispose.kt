package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.DisposableEffectResult
import java.util.concurrent.atomic.AtomicBoolean

/** Markiert beim Verlassen der Komposition, dass die Frage nicht mehr angezeigt wird. */
private class LiveModBeendenFrageDispose(private val lebt: AtomicBoolean) : DisposableEffectResult { override fun dispose() { lebt.set(false) } }
