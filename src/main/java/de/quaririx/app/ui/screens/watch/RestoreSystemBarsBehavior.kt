package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Zeigt beim Dispose die Systemleisten wieder und stellt ihr vorheriges Verhalten her.
 */
class RestoreSystemBarsBehavior(
    private val controller: WindowInsetsControllerCompat,
    private val prevBehavior: Int,
) : DisposableEffectResult {
    override fun dispose() {
        // Shows the bars first, then restores the behavior. prevBehavior must be read before the
        // effect changed it.
        controller.show(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = prevBehavior
    }
}
