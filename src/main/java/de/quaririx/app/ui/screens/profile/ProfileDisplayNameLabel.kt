/*
 * Shows the localized display-name caption in theme color bwText2; it takes no parameters, so
 * layout is left to callers.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun ProfileDisplayNameLabel() {
    Text(stringResource(R.string.profscr_display_name), color = bwText2)
}
