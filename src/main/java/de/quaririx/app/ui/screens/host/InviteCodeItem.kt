/*
 * Shows the invite code held in the shared state as an info row, with no way to edit it here.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.InviteCodeItem(inviteCode: MutableState<String>) {
    AdminInfoRow("Invite-Code", inviteCode.value)
}
