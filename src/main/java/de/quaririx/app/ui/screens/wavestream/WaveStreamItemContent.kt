/*
 * Renders the list item at an index as a card and sends its toggle click to the view model by
 * target id.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Zeichnet das Ziel am Index als Karte, deren Klick das Ziel umschaltet. */
internal class WaveStreamItemContent(
    private val items: List<Any?>,
    private val viewModel: WaveStreamViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a RestreamTarget, because any other item throws ClassCastException
        // here.
        val target = items[index] as RestreamTarget
        RestreamTargetCard(target = target, onClick = { viewModel.toggleTarget(target.id) })
    }
}
