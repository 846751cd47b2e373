/*
 * As a DisposableEffectResult, it removes the held observer from the owner's lifecycle when the
 * effect is disposed, so the observer stops receiving events.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer) }
}
