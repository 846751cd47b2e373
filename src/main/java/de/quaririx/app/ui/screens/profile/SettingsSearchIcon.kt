/*
 * Draws the filled search icon tinted bwText2, matching the placeholder text and clear icon.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.bwText2

@Composable
fun SettingsSearchIcon() {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        tint = bwText2
    )
}
