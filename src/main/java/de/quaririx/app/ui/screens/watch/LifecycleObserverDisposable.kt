/*
 * Wraps a lifecycle observer as a Compose disposable effect result, so ending the effect removes
 * that observer from the same owner it was registered with.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
