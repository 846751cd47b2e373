package de.quaririx.app.ui.components

import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

/**
 * Tile click action of [CreatorEffectTray]: applies the effect when it is not active, removes it when it is,
 * then reports the new active effect (or null).
 */
internal class EffectToggleAction(
    private val effect: EffectManifest,
    private val activeEffectId: String?,
    private val vm: EffectSystemViewModel,
    private val onActiveEffectChange: (EffectManifest?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        applyToggle()
    }

    fun applyToggle() {
        // Clicking the already active tile yields null, which switches the effect off.
        val nextEffect = if (effect.id == activeEffectId) null else effect
        if (nextEffect != null) vm.apply(nextEffect) else vm.remove(effect.id)
        // Runs after the view model call, with null when the effect was removed.
        onActiveEffectChange(nextEffect)
    }
}
