/*
 * Draws one tool card per grid index, pairing each WaveLabFeature with an action built from it and
 * the shared activeUrl state.
 */
package de.quaririx.app.ui.screens.wavelab

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class WaveLabToolItem(
    private val items: List<WaveLabFeature>,
    private val activeUrl: MutableState<String?>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val feature = items[index]
        // remember keyed on feature keeps one action per feature across recompositions.
        WaveLabToolCard(feature, remember(feature) { SetUrlAction(feature, activeUrl) })
    }
}
