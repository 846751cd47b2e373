/*
 * Disposable effect result that clears the keep-screen-on flag from the window on dispose; with a
 * null window it does nothing.
 */
package de.quaririx.app.ui.screens.watch

import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

private class KeepScreenOnDisposable(private val window: Window?) : DisposableEffectResult {
    override fun dispose() { window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
}
