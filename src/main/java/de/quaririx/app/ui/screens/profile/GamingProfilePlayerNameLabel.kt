/*
 * Shows the localized player-name text in bwText2 at alpha 0.5, the same faded color as the hours
 * example label.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfilePlayerNameLabel() {
    Text(stringResource(R.string.gamingprof_player_name), color = bwText2.copy(alpha = 0.5f))
}
