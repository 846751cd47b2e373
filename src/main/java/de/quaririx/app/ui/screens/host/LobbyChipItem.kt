/*
 * Shows the selected lobby in a SetupSummaryChip under the fixed literal label Lobby.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LobbyChipItem(private val selectedLobby: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SetupSummaryChip("Lobby", selectedLobby)
    }
}
