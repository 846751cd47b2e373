/*
 * Draws the filled close icon tinted bwText2; unlike the search icon it carries a string-resource
 * content description, so accessibility services can announce it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
fun SettingsClearIcon() {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.settings_search_clear),
        tint = bwText2
    )
}
