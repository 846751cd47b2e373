/*
 * Callable that activates the captured effect in the view model, reading the mode only when
 * invoked, so later mode changes apply.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.remote.StudioEffect

internal class SetEffectAction(
    private val viewModel: WaveLabViewModel,
    private val effect: StudioEffect,
    private val activeMode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        viewModel.setActiveEffect(effect.id, activeMode.value)
    }
}
