/*
 * Shows the localized optional-hours label in full-opacity bwText2 with no size or modifier, so
 * its style comes from the surrounding text style.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfileHoursOptionalLabel() {
    Text(
        text = stringResource(R.string.gamingprof_hours_optional),
        color = bwText2
    )
}
