/*
 * Lazy-list entry showing the AngryLowo card; a click hides the lobby flyout via the shared flag
 * and shows the AngryLowo lobby instead.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.AngryLowoItem(showLobbyFlyout: MutableState<Boolean>, showAngryLowoLobby: MutableState<Boolean>) {
    AngryLowoCard {
        showLobbyFlyout.value = false
        showAngryLowoLobby.value = true
    }
}
