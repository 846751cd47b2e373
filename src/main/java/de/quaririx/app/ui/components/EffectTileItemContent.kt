/*
 * Draws one grid cell: the entry at the given index becomes an effect tile, selected when its id
 * matches the active id and clicked through a remembered toggle action. Index into the same list
 * given as items.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

class EffectTileItemContent(
    private val items: List<Any?>,
    private val activeEffectId: String?,
    private val target: CreatorEffectTarget,
    private val vm: EffectSystemViewModel,
    private val onActiveEffectChange: (EffectManifest?) -> Unit,
) {
    @Composable
    fun invoke(item: LazyGridItemScope, index: Int) {
        // Throws if the index is outside items or the entry is not an EffectManifest.
        val effect = items[index] as EffectManifest
        val isActive = effect.id == activeEffectId
        // Keyed on the active id so the action never toggles against an outdated selection.
        val onToggle = remember(effect, activeEffectId, vm, onActiveEffectChange) {
            EffectToggleAction(effect, activeEffectId, vm, onActiveEffectChange)
        }
        CreatorEffectTile(manifest = effect, selected = isActive, target = target, onClick = onToggle)
    }
}
