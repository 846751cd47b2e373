/*
 * Callable that copies a feature's url into shared state.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.runtime.MutableState

internal class SetUrlAction(
    private val feature: WaveLabFeature,
    private val activeUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A null url returns early, keeping the previous value.
        activeUrl.value = feature.url ?: return
    }
}
