/*
 * Calls WatchVollbild.aus on the held view once the owning Compose effect is disposed.
 */
package de.quaririx.app.ui.screens.watch

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

private class WatchVollbildDisposable(
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        WatchVollbild.aus(view)
    }
}
