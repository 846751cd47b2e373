/*
 * Shows the localized current-rank label in bwText2 and leaves font size and style at the Text
 * defaults.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfileCurrentRankLabel() {
    Text(text = stringResource(R.string.gamingprof_current_rank), color = bwText2)
}
