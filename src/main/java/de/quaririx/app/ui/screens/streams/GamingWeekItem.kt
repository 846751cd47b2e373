/*
 * Lazy-list entry for the gaming week card; its click closes the lobby flyout before invoking the
 * gaming week navigation callback.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.GamingWeekItem(showLobbyFlyout: MutableState<Boolean>, onNavigateToGamingWeek: () -> Unit) {
    GamingWeekCard { 
        showLobbyFlyout.value = false
        onNavigateToGamingWeek()
    }
}
