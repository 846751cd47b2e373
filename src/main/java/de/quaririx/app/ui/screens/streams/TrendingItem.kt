/*
 * Lazy-list entry for the trending card; a click closes the lobby flyout, then hands off to the
 * trending navigation callback.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.TrendingItem(showLobbyFlyout: MutableState<Boolean>, onNavigateToTrending: () -> Unit) {
    TrendingCard { 
        showLobbyFlyout.value = false
        onNavigateToTrending()
    }
}
