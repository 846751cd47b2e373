/*
 * Shows the logout title string in bold bwText; with no RowScope receiver, unlike the cancel
 * label, it can be called from any composable context.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

object SettingsLogoutTitle {
    @Composable
public operator fun invoke() = Text(stringResource(R.string.settings_logout_title), color = bwText, fontWeight = FontWeight.Bold)
}
