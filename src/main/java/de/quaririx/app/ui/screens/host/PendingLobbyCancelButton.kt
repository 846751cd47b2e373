package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/**
 * Cancel button of the lobby rules dialog: it closes the dialog and drops the parked lobby, so
 * selectedLobby keeps its earlier value.
 */
@Composable
internal fun PendingLobbyCancelButton(
    showLobbyRules: MutableState<Boolean>,
    pendingLobby: MutableState<LobbyItem?>
) {
    // Clearing pendingLobby keeps a later confirm from applying a lobby that was declined.
    TextButton(onClick = {
        showLobbyRules.value = false
        pendingLobby.value = null
    }, content = { Text(stringResource(R.string.common_cancel)) })
}
