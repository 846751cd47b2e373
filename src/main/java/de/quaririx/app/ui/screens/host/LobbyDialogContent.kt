/*
 * Holds the lobby dialog's states and callbacks and draws its content inside a ColumnScope. While
 * lowoAgeRequired is true, it first shows LowoAgeDialog. Confirming that dialog joins the queue
 * for the lobby held in pendingLowoLobby, and dismissing it drops that lobby; both clear the age
 * flag through the view model. Beneath, a transparent Scaffold hosts the snackbar and passes the
 * states on to LobbyDialogBody. That body receives the same MutableState objects, so writes on
 * either side share one value.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.quaririx.app.data.model.BattleQueueEntry

internal class LobbyDialogContent(
    private val viewModel: BattleViewModel,
    private val lowoAgeRequired: State<Boolean>,
    private val pendingLowoLobby: MutableState<String?>,
    private val snackbarHostState: SnackbarHostState,
    private val onInviteSent: (Collie, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val currentLobby: State<String?>,
    private val inQueue: State<Boolean>,
    private val isLoading: State<Boolean>,
    private val zeigeGegnerWahl: MutableState<Boolean>,
    private val zufallLowoFrage: MutableState<Boolean>,
    private val queueMembers: State<List<BattleQueueEntry>>,
) {
    @Composable
    @Suppress("LongMethod")
    fun ColumnScope.Content() {
        if (lowoAgeRequired.value) {
            // Keyed only on viewModel, but pendingLowoLobby.value is read when the click fires, so
            // the lobby set most recently is used.
            val onConfirm =
                remember(viewModel) {
                    {
                        viewModel.dismissLowoAge()
                        // Passes true as the second argument. If no lobby is pending, the let
                        // block skips the join entirely.
                        pendingLowoLobby.value?.let { viewModel.joinQueue(it, true) }
                        // Must come after the read above; resetting first would always skip the
                        // join. Clearing it also stops a later confirm from joining the same lobby
                        // again.
                        pendingLowoLobby.value = null
                    }
                }
            val onDismissLowo =
                remember(viewModel) {
                    {
                        viewModel.dismissLowoAge()
                        pendingLowoLobby.value = null
                    }
                }
            LowoAgeDialog(onConfirm = onConfirm, onDismiss = onDismissLowo)
        }

        // A transparent container keeps the surrounding background visible.
        Scaffold(
            snackbarHost = { LobbyDialogSnackbarHost(snackbarHostState) },
            containerColor = Color.Transparent,
            content = { paddingValues ->
                LobbyDialogBody(
                    viewModel = viewModel,
                    onInviteSent = onInviteSent,
                    onDismiss = onDismiss,
                    currentLobby = currentLobby,
                    inQueue = inQueue,
                    isLoading = isLoading,
                    pendingLowoLobby = pendingLowoLobby,
                    zeigeGegnerWahl = zeigeGegnerWahl,
                    zufallLowoFrage = zufallLowoFrage,
                    queueMembers = queueMembers,
                )
            },
        )
    }
}
