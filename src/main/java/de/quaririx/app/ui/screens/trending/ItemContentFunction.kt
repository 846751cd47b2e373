package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Binds a row index to the lambda's item content call. */
class ItemContentFunction(private val items: List<Any?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a non-null TrendingStream; anything else makes this cast throw.
        val sNav = items[index] as TrendingStream
        StreamListItem(stream = sNav)
    }
}
