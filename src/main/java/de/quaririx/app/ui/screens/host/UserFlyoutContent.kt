/*
 * Fills the user flyout with the current peers. Each flyout action hides the flyout and then
 * passes the chosen target on: to the battle view model as an invite, to the navigation callback
 * as a direct message, or to the host view model as a follow.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.streaming.PeerInfo

/**
 * Reading peersStateForFlyout.value during composition makes the flyout recompose when the peer
 * list changes.
 */
@Composable
private fun AnimatedVisibilityScope.UserFlyoutContent(
    battleVm: BattleViewModel,
    onNavigateToDm: (String) -> Unit,
    viewModel: HostStreamViewModel,
    peersStateForFlyout: State<List<PeerInfo>>,
    showUserFlyout: MutableState<Boolean>,
) {
    // Every handler sets showUserFlyout to false before it acts, so the flyout is hidden first.
    // The battle invite passes an empty trailing lambda to directInvite.
    UserFlyout(
        peers          = peersStateForFlyout.value,
        modifier       = Modifier.padding(end = 4.dp),
        onInviteToBattle = { target ->
            showUserFlyout.value = false
            battleVm.directInvite(target) { }
        },
        onDirectMessage = { target ->
            showUserFlyout.value = false
            onNavigateToDm(target)
        },
        onFollowUser    = { target ->
            showUserFlyout.value = false
            viewModel.followUser(target)
        },
        onDismiss       = { showUserFlyout.value = false },
    )
}
