/*
 * Builds the app block of the profile menu as a ColumnScope sequence of six ProfileMenuRow entries
 * plus the WeihnachtSchneeSchalterZeile switch row. Four rows hand their clicks straight to
 * navigation callbacks supplied by the caller. The guide row calls StartAnleitung.erneutZeigen()
 * directly. The legal row asks the ProfileViewModel to open ProfileSheet.LEGAL.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.FamilyRestroom
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.components.weihnacht.WeihnachtSchneeSchalterZeile
import de.quaririx.app.ui.screens.onboarding.StartAnleitung
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.WbNeonBlue

@Composable
internal fun ColumnScope.ProfileAppMenuSection(
    viewModel: ProfileViewModel,
    onNavigateToParentalControls: () -> Unit,
    onNavigateToInfo: () -> Unit,
    onNavigateToWaveStream: () -> Unit,
    onNavigateToWaveLab: () -> Unit,
) {
    // The labels "WaveStream" and "WaveLab" are literal strings rather than string resources, so
    // they read the same in every locale.
    ProfileMenuRow(
        icon = Icons.Filled.LiveTv, iconColor = WbNeonBlue,
        label = "WaveStream",
        onClick = onNavigateToWaveStream
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.VideoCall, iconColor = BwAccent,
        label = "WaveLab",
        onClick = onNavigateToWaveLab
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.FamilyRestroom, iconColor = BwSuccess,
        label = stringResource(R.string.profscr_family_settings),
        onClick = onNavigateToParentalControls
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.School, iconColor = BwAccent,
        label = stringResource(R.string.profscr_show_guide_again),
        onClick = remember { { StartAnleitung.erneutZeigen() } }
    )
    // This row takes no parameters and sits directly after the guide row with no divider above it.
    // The divider below separates it from the about row.
    WeihnachtSchneeSchalterZeile()
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    ProfileMenuRow(
        icon = Icons.Filled.Info, iconColor = BwText2,
        label = stringResource(R.string.profscr_about),
        onClick = onNavigateToInfo
    )
    HorizontalDivider(thickness = 0.5.dp, color = BwSurface)
    // Unlike the navigation rows above, this click stays on the profile screen and opens a sheet
    // through the ViewModel. It is keyed on viewModel so a new instance gets a fresh lambda.
    ProfileMenuRow(
        icon = Icons.Filled.Description, iconColor = BwText2,
        label = stringResource(R.string.profscr_legal),
        onClick = remember(viewModel) { { viewModel.showSheet(ProfileSheet.LEGAL) } }
    )
}
