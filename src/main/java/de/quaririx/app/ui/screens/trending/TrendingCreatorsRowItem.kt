/*
 * Draws the lazy-list entry at an index as a creator card, ignoring the item scope.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TrendingCreatorsRowItem(
    internal val items: List<Any?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any entry that is not a TrendingCreator throws ClassCastException.
        val creator = items[index] as TrendingCreator
        TrendingCreatorCard(creator)
    }
}
