package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.DisposableEffectResult
import java.util.concurrent.atomic.AtomicBoolean

/** Markiert beim Verlassen der Komposition, dass die Zeile nicht mehr angezeigt wird. */
internal class LiveModZeileDispose(private val lebt: AtomicBoolean) : DisposableEffectResult { override fun dispose() { lebt.set(false) } }
