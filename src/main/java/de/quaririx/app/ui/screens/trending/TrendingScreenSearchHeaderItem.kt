package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TrendingScreenSearchHeaderItem(
    internal val searchQuery: MutableState<String>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val query = searchQuery.value
        val state = searchQuery
        // The callback is built once and remembered, so the header gets the same instance on every
        // recomposition.
        val onQueryChange: (String) -> Unit = remember { { s: String -> updateSearchQuery(state, s) } }
        TrendingHeader(query, onQueryChange)
    }

    companion object {
        @JvmStatic
        fun updateSearchQuery(state: MutableState<String>, s: String): Unit {
            state.value = s
            return Unit
        }
    }
}
