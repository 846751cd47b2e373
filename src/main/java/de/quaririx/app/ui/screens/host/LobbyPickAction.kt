/*
 * Tap action for a lobby tile: lowo and premium lobbies are parked in pendingLobby and open the
 * rules dialog, while every other mode is selected directly.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

internal class LobbyPickAction(
    private val lobby: LobbyItem,
    private val pendingLobby: MutableState<LobbyItem?>,
    private val showLobbyRules: MutableState<Boolean>,
    private val selectedLobby: MutableState<LobbyItem>
) : () -> Unit {
    override fun invoke() {
        if (lobby.mode == "lowo" || lobby.mode == "premium") {
            pendingLobby.value = lobby
            showLobbyRules.value = true
        } else {
            selectedLobby.value = lobby
        }
    }
}
