/*
 * Draws a white 19 dp settings icon with a localized content description for accessibility.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
internal fun SettingsIcon() {
    // Size and tint match QrCodeIcon, and the fixed white tint overrides the surrounding content
    // colour.
    Icon(
        Icons.Filled.Settings,
        contentDescription = stringResource(R.string.profscr_settings_activity),
        tint = Color.White, modifier = Modifier.size(19.dp))
}
