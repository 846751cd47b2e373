/*
 * Renders the battle lobby dialog body as a callable class whose state holders are read during
 * composition, so changes to inQueue, isLoading, currentLobby or queueMembers recompose it. User
 * actions from either view become BattleViewModel calls. Their success callbacks report the invite
 * through onInviteSent and then close the dialog through onDismiss. Other actions only set the
 * shared MutableState flags zeigeGegnerWahl, zufallLowoFrage or pendingLowoLobby, leaving the
 * follow-up to whoever observes them.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.BattleQueueEntry

/** Body of the battle lobby dialog: the lobby selection, or the queue view while queued. */
internal class BattleLobbyContent(
    private val viewModel: BattleViewModel,
    private val onInviteSent: (opponentDisplay: String, lobbyKey: String) -> Unit,
    private val onDismiss: () -> Unit,
    private val currentLobby: State<String>,
    private val inQueue: State<Boolean>,
    private val isLoading: State<Boolean>,
    private val pendingLowoLobby: MutableState<String>,
    private val zeigeGegnerWahl: MutableState<Boolean>,
    private val zufallLowoFrage: MutableState<Boolean>,
    private val queueMembers: State<List<BattleQueueEntry>>,
) {
    @Composable
operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.TopStart) {
            // While not queued, the lobby selector is shown; once inQueue turns true, the queue
            // view replaces it.
            if (!inQueue.value) {
                LobbySelector(
                    isLoading = isLoading.value,
                    onJoinLobby = { firstBracket ->
                        if (firstBracket == "lowo") {
                            // The "lowo" key is stored in pendingLowoLobby before joining, and
                            // only this lobby passes false as joinQueue's second argument.
                            pendingLowoLobby.value = firstBracket
                            viewModel.joinQueue(firstBracket, false)
                        } else {
                            viewModel.joinQueue(firstBracket)
                        }
                    },
                    onDirectInvite = { opp, lobbyKey ->
                        viewModel.directInvite(opp) {
                            // onInviteSent runs before onDismiss and only inside directInvite's
                            // callback, so nothing is reported or closed unless the view model
                            // invokes it.
                            onInviteSent(opp, lobbyKey); onDismiss()
                        }
                    },
                    onChooseOpponent = { zeigeGegnerWahl.value = true },
                    onRandomOpponent = { firstBracket ->
                        // The "lowo" lobby asks for confirmation before picking a random opponent
                        if (firstBracket == "lowo") {
                            zufallLowoFrage.value = true
                        } else {
                            // Both values handed to onResult are ignored; the dialog closes
                            // whenever the callback fires.
                            viewModel.zufallsgegner(firstBracket, onResult = { _, _ -> onDismiss() })
                        }
                    },
                    onDismiss = onDismiss,
                )
            } else {
                // Here a random opponent is requested at once, even for "lowo", with isLowo
                // derived from the current lobby. Dismissing from this view leaves the queue
                // before closing the dialog, while onLeaveQueue leaves it and keeps the dialog
                // open.
                QueueView(
                    currentLobby = currentLobby.value,
                    queueMembers = queueMembers.value,
                    isLoading = isLoading.value,
                    onChallenge = { entry ->
                        viewModel.challengeFromQueue(entry.roomId) {
                            // The room id doubles as the opponent display, and currentLobby is
                            // read when the callback runs, not when the entry was clicked.
                            onInviteSent(entry.roomId, currentLobby.value); onDismiss()
                        }
                    },
                    onDirectInvite = { opp ->
                        viewModel.directInvite(opp) {
                            onInviteSent(opp, currentLobby.value); onDismiss()
                        }
                    },
                    onChooseOpponent = { zeigeGegnerWahl.value = true },
                    onRandomOpponent = {
                        viewModel.zufallsgegner(
                            currentLobby.value,
                            isLowo = currentLobby.value == "lowo",
                            onResult = { _, _ -> onDismiss() },
                        )
                    },
                    onRefresh = { viewModel.refreshQueue(currentLobby.value) },
                    onLeaveQueue = { viewModel.leaveQueue() },
                    onDismiss = { viewModel.leaveQueue(); onDismiss() },
                )
            }
        }
    }
}
