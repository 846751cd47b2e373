/*
 * Lazy-list entry for the premium live card; clicking it clears the shared flyout flag, then
 * navigates to stream setup through the callback.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.PremiumLiveItem(showLobbyFlyout: MutableState<Boolean>, onNavigateToStreamSetup: () -> Unit) {
    PremiumLiveCard {
        showLobbyFlyout.value = false
        onNavigateToStreamSetup()
    }
}
