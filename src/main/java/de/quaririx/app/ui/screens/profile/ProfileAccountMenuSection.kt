/*
 * Builds the account block of the profile menu as six ProfileMenuRow entries in a ColumnScope,
 * each separated by a 0.5 dp HorizontalDivider in BwSurface. The links and visibility rows only
 * set caller-owned MutableState flags to true, leaving the caller to react to them. The other four
 * rows ask the ProfileViewModel to open a ProfileSheet. The 2FA, DM and youth-protection subtitles
 * and colors are read from uiState.value on each composition, so those rows update whenever the
 * state changes.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwRunen
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.BwWarning
import de.quaririx.app.ui.theme.WbNeonBlue

@Composable
internal fun ColumnScope.ProfileAccountMenuSection(
    viewModel: ProfileViewModel,
    showProfileLinks: MutableState<Boolean>,
    showProfileVisibility: MutableState<Boolean>,
    uiState: State<ProfileUiState>,
) {
    // The click only sets the caller's flag to true. Nothing here sets it back to false. The
    // unkeyed remember keeps one lambda for as long as this composable stays in the composition.
    ProfileMenuRow(
        icon = Icons.Filled.Link, color = WbNeonBlue,
        label = stringResource(R.string.profscr_profile_links),
        onClick = remember { { showProfileLinks.value = true } }
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.Visibility, color = BwAccent,
        label = stringResource(R.string.profscr_profile_visibility),
        onClick = remember { { showProfileVisibility.value = true } }
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    // The subtitle text and its color come from the same twoFAEnabled flag. True gives the active
    // label in BwSuccess; false gives the inactive label in BwText2.
    ProfileMenuRow(
        icon = Icons.Filled.Lock, color = BwRunen,
        label = stringResource(R.string.profscr_two_fa),
        subtitle = if (uiState.value.twoFAEnabled)
            stringResource(R.string.profscr_active)
        else
            stringResource(R.string.profscr_inactive),
        subtitleColor = if (uiState.value.twoFAEnabled) BwSuccess else BwText2,
        onClick = remember(viewModel) { { viewModel.showSheet(ProfileSheet.TWO_FA) } }
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.Notifications, color = BwWarning,
        label = stringResource(R.string.profscr_notifications),
        onClick = remember(viewModel) { { viewModel.showSheet(ProfileSheet.NOTIFICATIONS) } }
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.ChatBubble, color = WbNeonBlue,
        label = stringResource(R.string.profscr_dm_from),
        subtitle = when (uiState.value.dmPrivacy) {
            "nobody"        -> stringResource(R.string.profscr_dm_nobody)
            "friends"       -> stringResource(R.string.profscr_dm_friends)
            "everyone"      -> stringResource(R.string.profscr_dm_everyone)
            "civ_community" -> stringResource(R.string.profscr_dm_civ_community)
            else            -> stringResource(R.string.profscr_dm_everyone)
        },
        onClick = remember(viewModel) { { viewModel.showSheet(ProfileSheet.DM_PRIVACY) } }
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.Shield, color = BwSuccess,
        label = stringResource(R.string.profscr_youth_protection),
        subtitle = when {
            uiState.value.parentalStatus.isApproved -> stringResource(R.string.profscr_approved)
            uiState.value.parentalStatus.isPending  -> stringResource(R.string.profscr_pending)
            else                -> ""
        },
        subtitleColor = when {
            uiState.value.parentalStatus.isApproved -> BwSuccess
            uiState.value.parentalStatus.isPending  -> BwWarning
            else                -> BwText2
        },
        onClick = remember(viewModel) { { viewModel.showSheet(ProfileSheet.PARENTAL) } }
    )
}
