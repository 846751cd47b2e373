/*
 * Lazy-list entry showing the creator quest card; a click hides the lobby flyout via the shared
 * flag, then calls the navigation callback.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.CreatorQuestItem(showLobbyFlyout: MutableState<Boolean>, onNavigateToQuestCreator: () -> Unit) {
    CreatorQuestCard {
        showLobbyFlyout.value = false
        onNavigateToQuestCreator()
    }
}
