package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

/**
 * Accept button of the lobby rules dialog: it makes the lobby parked by LobbyPickAction the
 * selection, then closes the dialog and clears the parked value.
 */
@Composable
internal fun PendingLobbyConfirmButton(
    pendingLobby: MutableState<LobbyItem?>,
    selectedLobby: MutableState<LobbyItem>,
    showLobbyRules: MutableState<Boolean>
) {
    // With no parked lobby the selection stays unchanged, but the dialog still closes.
    TextButton(onClick = {
        pendingLobby.value?.let { selectedLobby.value = it }
        showLobbyRules.value = false
        pendingLobby.value = null
    }, content = { Text(stringResource(R.string.streamsetup_accept)) })
}
