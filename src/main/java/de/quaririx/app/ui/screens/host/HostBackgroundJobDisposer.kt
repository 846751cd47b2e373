/*
 * Cleans up after a host screen effect when Compose disposes it. It detaches the lifecycle
 * observer, then cancels and clears any pending background end job held in shared state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Job

class HostBackgroundJobDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val hostBackgroundEndJobDelegate: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        hostBackgroundEndJobDelegate.value?.cancel()
        // Reset so that nothing reading this state later treats the cancelled job as still
        // pending.
        hostBackgroundEndJobDelegate.value = null
    }
}
