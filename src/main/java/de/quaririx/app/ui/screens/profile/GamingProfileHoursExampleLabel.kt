/*
 * Shows the localized hours example text in bwText2 at alpha 0.5, so it looks fainter than labels
 * drawn in full bwText2.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfileHoursExampleLabel() {
    Text(stringResource(R.string.gamingprof_hours_example), color = bwText2.copy(alpha = 0.5f))
}
