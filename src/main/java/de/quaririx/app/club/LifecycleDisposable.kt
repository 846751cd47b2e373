/*
 * Removes a lifecycle observer when the Compose effect that returned this object is disposed.
 */
package de.quaririx.app.club

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleDisposable(
    private val lebenszyklus: Lifecycle,
    private val beobachter: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() { lebenszyklus.removeObserver(beobachter) }
}
