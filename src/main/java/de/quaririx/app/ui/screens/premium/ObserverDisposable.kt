/*
 * Cleanup result for a Compose DisposableEffect. When the effect leaves composition or restarts,
 * it removes the stored observer from the owner's lifecycle.
 */
package de.quaririx.app.ui.screens.premium

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
