package de.quaririx.app.update

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

/**
 * Undoes the keep-screen-on flag when the effect leaves composition.
 */
class KeepScreenOnDisposable(
    private val hadKeepScreenOn: Boolean,
    private val window: Window,
    private val keepScreenOnFlag: Int,
) : DisposableEffectResult {
    override fun dispose() {
        // Nur loeschen, was wir gesetzt haben -- ein bereits vorher
        // gesetztes Flag bleibt stehen.
        if (!hadKeepScreenOn) window.clearFlags(keepScreenOnFlag)
    }
}
