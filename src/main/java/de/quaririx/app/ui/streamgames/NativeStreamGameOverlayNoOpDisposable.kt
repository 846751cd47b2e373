/*
 * A Compose effect disposal result whose dispose does nothing, for effects needing no cleanup.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.DisposableEffectResult

internal class NativeStreamGameOverlayNoOpDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
