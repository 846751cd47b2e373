/*
 * Provides a DisposableEffectResult whose dispose does nothing when the effect ends.
 */
package de.quaririx.app.update

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
