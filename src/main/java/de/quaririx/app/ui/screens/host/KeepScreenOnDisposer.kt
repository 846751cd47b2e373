/*
 * Removes the keep-screen-on window flag when the effect is disposed. With a null window it does
 * nothing.
 */
package de.quaririx.app.ui.screens.host

import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposer(
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
