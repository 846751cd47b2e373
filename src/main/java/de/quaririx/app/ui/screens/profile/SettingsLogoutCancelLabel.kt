/*
 * Shows the logout-cancel string in bwText2, without bold weight.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

object SettingsLogoutCancelLabel {
    /**
     * The RowScope receiver makes this callable only inside a row scope, such as a Row's content.
     */
    @Composable
public operator fun RowScope.invoke() { Text(stringResource(R.string.settings_logout_cancel), color = bwText2) }
}
