/*
 * Renders the direct chat's top-bar actions and routes every tap outward. The call buttons pass
 * the username to caller-supplied lambdas. The overflow menu either flips MutableState flags owned
 * by the caller (showHeaderMenu, einstellungenOffen, showBlockDialog) or calls
 * viewModel.sendCivInvite. This function only sets einstellungenOffen and showBlockDialog to true
 * and never resets them, so the caller must read and clear them. Enabled states and labels are
 * read from uiState, so the menu updates as that state changes.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwError
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * Top bar actions of a direct chat: voice call, video call and, outside Vela chats,
 * the overflow menu with settings, invite and block.
 */
@Composable
internal fun RowScope.DMChatTopBarActions(
    onVoiceCall: (String) -> Unit,
    username: String,
    onVideoCall: (String) -> Unit,
    isVelaChat: Boolean,
    showHeaderMenu: MutableState<Boolean>,
    viewModel: DMChatViewModel,
    einstellungenOffen: MutableState<Boolean>,
    uiState: State<DMChatUiState>,
    showBlockDialog: MutableState<Boolean>,
) {
    // Lays out the two call buttons and the optional overflow button side by side, 8 dp apart and
    // centred vertically.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The voice and video buttons each pair a color with the same color at 12% alpha and
        // capture username, so each tap uses the current username.
        DmKopfKnopf(
            Icons.Filled.Call,
            null,
            bwSuccess,
            bwSuccess.copy(alpha = 0.12f),
            { onVoiceCall(username) },
        )
        DmKopfKnopf(
            Icons.Filled.Videocam,
            null,
            wbNeonBlue,
            wbNeonBlue.copy(alpha = 0.12f),
            { onVideoCall(username) },
        )
        // In Vela chats only the two call buttons appear, so there is no settings, invite or block
        // action.
        if (!isVelaChat) {
            // The Box holds the overflow button and the DropdownMenu together, so the menu opens
            // from that button.
            Box {
                DmKopfKnopf(
                    Icons.Filled.MoreHoriz,
                    stringResource(R.string.dmchat_more_actions),
                    bwText2,
                    Color.White.copy(alpha = 0.08f),
                    { showHeaderMenu.value = true },
                )
                // The menu is shown only while showHeaderMenu is true; tapping outside it sets the
                // flag back to false.
                DropdownMenu(
                    expanded = showHeaderMenu.value,
                    onDismissRequest = { showHeaderMenu.value = false },
                ) {
                    // Each item first closes the menu and then acts. Settings is enabled only for
                    // a positive partnerUserId, so 0 or a negative id disables it.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.dmchat_settings)) },
                        onClick = {
                            showHeaderMenu.value = false
                            einstellungenOffen.value = true
                        },
                        leadingIcon = { Icon(Icons.Filled.Settings, contentDescription = null) },
                        enabled = viewModel.partnerUserId > 0,
                    )
                    // The invite is enabled only when civInviteSending and eingabeGesperrt are
                    // both false, which stops a second send while one is still running.
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.dmchat_civ_invite)) },
                        onClick = {
                            showHeaderMenu.value = false
                            viewModel.sendCivInvite()
                        },
                        leadingIcon = { Icon(Icons.Filled.SportsEsports, contentDescription = null) },
                        enabled = !uiState.value.civInviteSending && !uiState.value.eingabeGesperrt,
                    )
                    // ichBlockiere picks both the label and the icon: true shows the unblock text
                    // with CheckCircle, false shows the block text with Block. A tap only opens
                    // the dialog, and the item is disabled while blockAktionLaeuft is true.
                    DropdownMenuItem(
                        text = {
                            Text(
                                if (uiState.value.ichBlockiere) {
                                    stringResource(R.string.dmchat_unblock)
                                } else {
                                    stringResource(R.string.dmchat_block)
                                },
                                color = bwError,
                            )
                        },
                        onClick = {
                            showHeaderMenu.value = false
                            showBlockDialog.value = true
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = if (uiState.value.ichBlockiere) Icons.Filled.CheckCircle else Icons.Filled.Block,
                                contentDescription = null,
                                tint = bwError,
                            )
                        },
                        enabled = !uiState.value.blockAktionLaeuft,
                    )
                }
            }
        }
    }
    // The spacer sits outside the inner Row but inside the caller's RowScope, so it adds 10 dp
    // after the whole group of actions.
    Spacer(Modifier.width(10.dp))
}
