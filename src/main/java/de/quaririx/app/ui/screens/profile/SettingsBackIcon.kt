/*
 * Draws the auto-mirrored back arrow tinted with bwText and labelled by a settings string, so
 * accessibility services can read it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

object SettingsBackIcon {
    /**
     * The description is looked up from resources, so it follows the locale.
     */
    @Composable
public operator fun invoke() { androidx.compose.material3.Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.settings_action_back), tint = bwText) }
}
