/*
 * Renders the settings and account block of the profile screen into a column the caller supplies.
 * It shows one tappable settings row, then three read-only rows for username, email and role, with
 * a thin divider between rows. The info rows read the current ProfileUiState value during
 * composition. The settings row only sets a MutableState flag that the caller passes in and owns.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwFunken
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwSurface

internal class ProfileSettingsInfoSection(
    private val showSettingsActivities: MutableState<Boolean>,
    private val state: State<ProfileUiState>,
    private val viewModel: ProfileViewModel
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        // run makes the ColumnScope the receiver, so each row is emitted into the caller's column.
        column.run {
        // remember keeps one lambda across recompositions. It only ever sets the flag to true, and
        // nothing in this class sets it back to false.
        ProfileMenuRow(
            icon = Icons.Filled.Settings,
            iconColor = bwAccent,
            label = stringResource(R.string.profscr_settings_activity),
            onClick = remember { { showSettingsActivities.value = true } }
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)

        // While state.value.user is null, this row and the next two show "..." in place of a
        // value.
        ProfileInfoRow(
            icon = Icons.Filled.Person,
            iconColor = bwAccent,
            label = stringResource(R.string.profscr_username),
            value = state.value.user?.username ?: "..."
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)
        ProfileInfoRow(
            icon = Icons.Filled.Email,
            iconColor = bwFunken,
            label = stringResource(R.string.profscr_email),
            value = state.value.user?.email ?: "..."
        )
        HorizontalDivider(thickness = 0.5.dp, color = bwSurface)
        // getRoleLabel is called only when a user is present; otherwise the placeholder is shown.
        ProfileInfoRow(
            icon = Icons.Filled.Star,
            iconColor = bwGold,
            label = stringResource(R.string.profscr_role),
            value = state.value.user?.let { viewModel.getRoleLabel(it) } ?: "..."
        )
        }
    }
}
