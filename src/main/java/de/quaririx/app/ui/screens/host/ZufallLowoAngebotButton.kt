/*
 * Shows an "Annehmen" button for a lobby offer. If neither its source nor its target lobby is
 * "lowo", the offer is accepted at once through zufallsgegner; otherwise it is only stored in
 * zufallLowoAngebot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun ZufallLowoAngebotButton(
    angebot: BattleViewModel.LobbyAngebot,
    viewModel: BattleViewModel,
    onDismiss: () -> Unit,
    zufallLowoAngebot: MutableState<BattleViewModel.LobbyAngebot?>,
) {
    val onClick =
        remember(angebot, viewModel, onDismiss) {
            {
                if (angebot.targetLobby != "lowo" && angebot.fromLobby != "lowo") {
                    // The result callback ignores both of its arguments and just closes the
                    // dialog.
                    viewModel.zufallsgegner(angebot.fromLobby, angebot) { _, _ -> onDismiss() }
                } else {
                    zufallLowoAngebot.value = angebot
                }
            }
        }
    TextButton(onClick = onClick) { Text("Annehmen") }
}
