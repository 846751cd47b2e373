/*
 * Wraps a global layout listener as a DisposableEffect result, so disposing the effect removes the
 * listener from the outer view's tree observer.
 */
package de.quaririx.app.ui.kamera

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class OnDisposeHoerer(
    private val aussenAnsicht: View,
    private val hoerer: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        aussenAnsicht.viewTreeObserver.removeOnGlobalLayoutListener(hoerer)
    }
}
