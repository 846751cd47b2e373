/*
 * Disposal result that does nothing when its effect leaves composition.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.DisposableEffectResult

class ShoutoutDisposeNoop : DisposableEffectResult {
    override fun dispose() {

    }
}
