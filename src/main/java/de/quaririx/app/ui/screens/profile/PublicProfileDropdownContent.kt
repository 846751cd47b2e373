/*
 * Renders two overflow-menu items for a public profile: one sends a CIV invite and one starts
 * blocking or unblocking. The caller owns the menu and dialog visibility as MutableState, and both
 * items write to it. The sending, blocked and busy flags are read-only State read during
 * composition, so the items relabel and re-enable as those flags change.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwDanger

/**
 * Entries of the public profile overflow menu: sending a CIV invite and blocking/unblocking the user.
 */
@Composable
internal fun ColumnScope.PublicProfileDropdownContent(
    viewModel: PublicProfileViewModel,
    profile: PublicProfile,
    civInviteSending: State<Boolean>,
    isBlocked: State<Boolean>,
    primaryText: Color,
    showProfileMenu: MutableState<Boolean>,
    blockBusy: State<Boolean>,
    showBlockDialog: MutableState<Boolean>,
    secondaryText: Color,
) {
    // The click lambda is remembered per viewModel and profile, so the captured username always
    // matches the profile being shown.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.civ_invite_action), color = primaryText) },
        onClick = remember(viewModel, profile) {
            {
                // The menu closes first, so it is gone while the invite request is still running.
                showProfileMenu.value = false
                viewModel.sendCivInvite(profile.username)
            }
        },
        leadingIcon = { Icon(Icons.Filled.PersonAdd, contentDescription = null) },
        // No invite while one is being sent or the user is blocked
        enabled = !civInviteSending.value && !isBlocked.value,
    )
    // When blocked, the label reads as unblock and uses primaryText with a secondaryText icon.
    // Otherwise, the label and icon use BwDanger.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(
                    if (isBlocked.value) R.string.pubprofile_unblock_title_menu else R.string.pubprofile_block
                ),
                color = if (isBlocked.value) primaryText else BwDanger,
            )
        },
        onClick = remember {
            {
                // Nothing is blocked here. The item only swaps the menu for the confirmation
                // dialog, and that dialog performs the action.
                showProfileMenu.value = false
                showBlockDialog.value = true
            }
        },
        leadingIcon = {
            Icon(
                Icons.Filled.Block,
                contentDescription = null,
                tint = if (isBlocked.value) secondaryText else BwDanger,
            )
        },
        enabled = !blockBusy.value,
    )
}
